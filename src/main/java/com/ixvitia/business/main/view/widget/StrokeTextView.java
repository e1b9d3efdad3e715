/*
 * Draws outlined text by pairing itself with a second TextView. That view is built from the same
 * attributes and its paint strokes at 2dp. Every measure, layout, draw and layout-params change is
 * mirrored onto it, and it is painted first so the normal fill text lies on top of its stroke. The
 * shadow's text is copied from this view during onMeasure.
 */
package com.ixvitia.business.main.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import util.DensityUtils;

public class StrokeTextView extends AppCompatTextView {

    private TextView shadowView;

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super, so the fill covers the inner half of the stroke and only the outer
        // edge shows as an outline.
        shadowView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        shadowView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence s = shadowView.getText();
        // Copies the text only when it differs, so the outline stays in step with this view's text
        // whenever a new measure pass happens.
        if (s == null || !s.equals(getText())) {
            shadowView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so both views wrap the text at the same width.
        shadowView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        shadowView.setLayoutParams(params);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(tf);
        // 父类构造时会调用，此时 shadowView 可能还未创建
        if (null != shadowView) {
            shadowView.setTypeface(tf);
        }
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same AttributeSet, so it gets the same text styling attributes as this
        // view.
        shadowView = new TextView(context, attrs);
        shadowView.getPaint().setStyle(Paint.Style.STROKE);
        shadowView.getPaint().setStrokeWidth(DensityUtils.dpToPx(2));
    }
}
