/*
 * Measures itself to fit countNum 6dp dots with 6dp gaps between them, and draws the row centred.
 * setCountNum measures again because the width depends on the count, while setSelectOrder only
 * redraws.
 */
package com.ixvitia.business.common.view.widget.cycleViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import util.DensityUtils;

/**
 * Page dots for a carousel: countNum dots, the one at selectOrder highlighted.
 */
public class ImageCountView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dot = DensityUtils.dpToPx(6);
    private final int gap = DensityUtils.dpToPx(6);
    private int countNum;
    private int selectOrder;

    public ImageCountView(Context context) {
        super(context);
    }

    public ImageCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        requestLayout();
        invalidate();
    }

    public int getSelectOrder() {
        return selectOrder;
    }

    public void setSelectOrder(int selectOrder) {
        this.selectOrder = selectOrder;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 6dp = 18 px, four dots give 4*18 + 3*18 = 126 px. A count of zero or less gives
        // width 0.
        int width = countNum > 0 ? countNum * dot + (countNum - 1) * gap : 0;
        // resolveSize lets an exact or at-most parent spec override the wanted size. The wanted
        // height is one dot.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row in the actual width, which can differ from the measured one. max(0, …)
        // stops a count of zero from subtracting a gap.
        float start = (getWidth() - (countNum * dot + Math.max(0, countNum - 1) * gap)) / 2f;
        for (int i = 0; i < countNum; i++) {
            // If selectOrder is outside 0..countNum-1, every dot is dimmed. Unselected dots are
            // white at 0x66 alpha, about 40%.
            paint.setColor(i == selectOrder ? Color.WHITE : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            // The centre of dot i is at start + i*(dot+gap) + dot/2. With 18 px, dot 1 sits 36 + 9
            // = 45 px from start.
            canvas.drawCircle(start + i * (dot + gap) + dot / 2f, getHeight() / 2f, dot / 2f, paint);
        }
    }
}
