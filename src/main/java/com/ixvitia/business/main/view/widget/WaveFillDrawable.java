/*
 * Draws a wrapped drawable whole with a base filter, then redraws it clipped to a wave-topped
 * region rising from the bottom. Together these show the fill level from setAnimFillPercent as
 * moving liquid. onBoundsChange records the size and restarts an endless one-second animator that
 * slides the wave sideways by one full width. Each tick stores the offset and invalidates, and
 * draw rebuilds the wave path from the current offset and fill height.
 */
package com.ixvitia.business.main.view.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class WaveFillDrawable extends Drawable {
    private Drawable source;
    private int width;
    private int height;
    private float fillPercent;
    private int fillHeight;
    private int waveY;
    private int waveAmplitude;
    private float waveOffset;

    private ColorFilter baseFilter;
    private ColorFilter waveFilter;
    private ValueAnimator waveAnimator;

    public WaveFillDrawable(Drawable source, int waveAmplitude, ColorFilter baseFilter, ColorFilter waveFilter) {
        this.source = source;
        this.waveAmplitude = waveAmplitude;
        this.baseFilter = baseFilter;
        this.waveFilter = waveFilter;
    }

    private Path createWavePath() {
        // The wave's center line sits fillHeight pixels above the bottom edge.
        waveY = height - fillHeight;
        // Two half-wavelengths span the width, so one full wave equals the width. A shift of
        // exactly width, the animator's end value, looks the same as zero shift, which makes the
        // loop seamless.
        int halfWavelength = width / 2;
        Path path = new Path();
        // Starts three half-waves left of zero. With width 100 the half-wave is 50, and the five
        // segments for i = -3..1 run from -150 to 100 + offset, so the curve covers the whole
        // width at any offset from 0 to 100.
        path.moveTo(-halfWavelength * 3, waveY);
        for (int i = -3; i < 2; i++) {
            int start = i * halfWavelength;
            // Control points alternate below and above the center line through getWaveY, so
            // neighbouring half-waves bulge opposite ways. A quadratic curve reaches half its
            // control offset at its midpoint, so the visible height is half of waveAmplitude.
            path.quadTo(start + halfWavelength / 2 + waveOffset, getWaveY(i),
                    start + halfWavelength + waveOffset, waveY);
        }
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        return path;
    }

    private int getWaveY(int x) {
        // In Java -3 % 2 is -1, so negative odd indices also fall to the else branch. Even indices
        // bulge down the screen and odd ones bulge up.
        if (x % 2 == 0) {
            return waveY + waveAmplitude;
        } else {
            return waveY - waveAmplitude;
        }
    }

    private void startWaveAnimation() {
        // The previous animator is cancelled so repeated bounds changes do not stack several
        // running animators.
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        // The offset runs linearly from 0 to the width captured now, one full wavelength per
        // second, repeating forever.
        ValueAnimator anim = ValueAnimator.ofFloat(0, width);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                waveOffset = offset;
                invalidateSelf();
            }
        });
        anim.setDuration(1000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
        waveAnimator = anim;
    }

    @Override
    public void draw(Canvas canvas) {
        fillHeight = (int) (fillPercent * height + 0.5f);

        canvas.save();
        canvas.clipRect(0, 0, width, height);
        source.setColorFilter(baseFilter);
        source.draw(canvas);
        canvas.restore();

        canvas.save();
        // The wave path is rebuilt on every frame because both waveOffset and fillHeight may have
        // changed since the last draw.
        canvas.clipPath(createWavePath());
        // With no wave filter the source keeps baseFilter from the first pass, so the wave region
        // draws the same as the base.
        if (waveFilter != null) {
            source.setColorFilter(waveFilter);
        }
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
        startWaveAnimation();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    public void setAnimFillPercent(float fillPercent) {
        if (this.fillPercent != fillPercent) {
            this.fillPercent = fillPercent;
            invalidateSelf();
        }
    }
}
