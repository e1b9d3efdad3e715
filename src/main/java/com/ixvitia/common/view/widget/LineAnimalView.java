/*
 * show starts one 800 ms animator that repeats forever and moves fraction from 0 to 1. Each frame
 * redraws a white bar that widens with fraction while its alpha falls. hide, and detaching from
 * the window, cancel the animator and drop it, so the next show builds a new one.
 */
package com.ixvitia.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin line that grows from the centre outwards over and over while shown (a loading hint).
 */
public class LineAnimalView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public LineAnimalView(Context context) {
        this(context, null);
    }

    public LineAnimalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Only one animator runs at a time; calling show again while one is running keeps it.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    public void hide() {
        if (animator != null) {
            animator.cancel();
            // Set to null so that show can start a fresh animator.
            animator = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame updates once the view leaves the window; after it is attached again, show
        // has to be called again.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a width of 200 px and fraction 0.25, half = 25, so the bar spans 75 to 125 px and
        // alpha = 255 * 0.75 = 191.
        float half = getWidth() * fraction / 2f;
        float center = getWidth() / 2f;
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawRect(center - half, 0, center + half, getHeight(), paint);
    }
}
