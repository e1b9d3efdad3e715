/*
 * The image is clipped to an oval by the view outline, and onDraw then strokes a white 2dp circle
 * on top. The border is therefore drawn after the image and over it.
 */
package com.ixvitia.business.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import util.DensityUtils;

/**
 * A round image with a thin border around it (avatars).
 */
public class CircularWithBoxImage extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularWithBoxImage(Context context) {
        this(context, null);
    }

    public CircularWithBoxImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The stroke width is in pixels, converted from dp once at construction.
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(2));
        // CENTER_CROP fills the whole oval, so no empty corners show inside the border.
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval spans the full bounds. On a view that is not square it becomes an
                // ellipse, while the border stays a circle sized by the shorter side.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the radius is pulled in by half the stroke width to
        // keep the border inside the view. For example, a 100x100 px view with a 6 px stroke gives
        // r = 50 - 3 = 47.
        float r = Math.min(getWidth(), getHeight()) / 2f - borderPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, borderPaint);
    }
}
