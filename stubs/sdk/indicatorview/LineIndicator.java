// Stand-in for the tab strip library's line indicator (renamed UI library, not served): a line
// under the selected title; mode 2 draws it lineWidth wide, other modes as wide as the title.
package indicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import navigatorbase.Indicator;

public class LineIndicator extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    /**
     * This starts at 0, so nothing is drawn until it is set; the library's indicator starts at a
     * few dp.
     */
    private float lineHeight;
    private float lineWidth;
    private float left;
    private float right;

    public LineIndicator(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public void onPageSelected(int position, List<View> titleViews) {
        // The line jumps only when a page is selected; the library's indicator also slides along
        // during a swipe.
        if (position < 0 || position >= titleViews.size()) {
            return;
        }
        View title = titleViews.get(position);
        if (mode == 2) {
            float center = title.getLeft() + title.getWidth() / 2f;
            left = center - lineWidth / 2f;
            right = center + lineWidth / 2f;
        } else {
            left = title.getLeft();
            right = title.getRight();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lineHeight > 0 && right > left) {
            canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
        }
    }
}
