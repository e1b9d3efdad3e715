/*
 * Draws a wrapped drawable twice to give a vertical fill effect. The first pass draws it whole
 * with the top color filter, and the second draws only its bottom slice with the bottom filter.
 * onBoundsChange caches the size and passes the bounds to the source. setAnimFillPercent stores a
 * new fraction and invalidates, and draw turns that fraction into pixels.
 */
package com.ixvitia.business.main.view.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class FillDrawable extends Drawable {
    private Drawable source;
    private int width;
    private int height;
    private float fillPercent;
    private int fillHeight;

    private ColorFilter topFilter;
    private ColorFilter bottomFilter;

    public FillDrawable(Drawable source, ColorFilter topFilter, ColorFilter bottomFilter) {
        this.source = source;
        this.topFilter = topFilter;
        this.bottomFilter = bottomFilter;
    }

    @Override
    public void draw(Canvas canvas) {
        // Rounds to the nearest pixel: 0.25 of a 90-pixel height gives 22.5 + 0.5 = 23.
        // fillPercent is not clamped to 0..1.
        fillHeight = (int) (fillPercent * height + 0.5f);

        canvas.save();
        canvas.clipRect(0, 0, width, height);
        // The source's filter is switched on every pass, so after draw it is left set to
        // bottomFilter.
        source.setColorFilter(topFilter);
        source.draw(canvas);
        canvas.restore();

        canvas.save();
        // Clips to the bottom fillHeight rows only, so the second pass repaints just that band
        // over the first.
        canvas.clipRect(0, height - fillHeight, width, height);
        source.setColorFilter(bottomFilter);
        source.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return source.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return source.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        width = bounds.width();
        height = bounds.height();
        source.setBounds(bounds);
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    public void setAnimFillPercent(float fillPercent) {
        // An equal value skips invalidation, so repeated animation ticks with the same fraction
        // cause no redraw.
        if (this.fillPercent != fillPercent) {
            this.fillPercent = fillPercent;
            invalidateSelf();
        }
    }
}
