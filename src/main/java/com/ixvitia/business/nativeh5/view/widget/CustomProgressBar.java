/*
 * A horizontal bar view that draws a rounded track, a left-aligned fill whose width follows
 * progress over maxProgress, and an optional border. The track and the fill are each either a flat
 * color or a bitmap masked to the rounded shape. Style attributes and bitmaps are loaded in the
 * constructor. The bitmaps are rescaled to the view size on the first measure with a non-zero
 * size. onDraw relies on the bounds set there, and setProgress, which property animators can
 * target by the name "progress", stores the ratio and requests a redraw.
 */
package com.ixvitia.business.nativeh5.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixvitia.toktv.R;

public class CustomProgressBar extends View {
    // 填充色 轨道色 边框色
    private int progressColor, trackColor, borderColor;

    // 圆角半径 边框粗细  轨道图片 填充背景图片
    private float cornerRadius, borderWidth;
    private int trackBitmapResId, progressBitmapResId;

    // 进度 最大进度 百分比
    private float progress;
    /**
     * Default 100, so progress values read as percentages unless setProgressMax changes the
     * maximum.
     */
    private float maxProgress = 100;
    /**
     * progress / maxProgress, capped at 1. onDraw uses it to size the fill.
     */
    private float progressRatio;

    // view整体 进度圆角矩形
    private RectF bounds, innerBounds;
    private Path clipPath;
    private Paint paint;

    // View高度和宽度
    private int measuredHeight, measuredWidth;

    // 轨道 填充背景图片
    private Bitmap trackBitmap;
    private Bitmap progressBitmap;

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dimensions come back in pixels. With no cpb_stroke_width the border is 0, so it is not drawn
     * and innerBounds equals bounds.
     */
    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray must be recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        cornerRadius = ta.getDimension(R.styleable.CustomProgressBar_cpb_radius, 5);
        borderWidth = ta.getDimension(R.styleable.CustomProgressBar_cpb_stroke_width, 0);
        borderColor = ta.getColor(R.styleable.CustomProgressBar_cpb_stroke_color, Color.parseColor("#DFDFDF"));
        progressColor = ta.getColor(R.styleable.CustomProgressBar_cpb_fg_color, Color.parseColor("#666666"));
        trackColor = ta.getColor(R.styleable.CustomProgressBar_cpb_bg_color, Color.parseColor("#DFDFDF"));
        trackBitmapResId = ta.getResourceId(R.styleable.CustomProgressBar_cpb_bg_bitmap, Color.parseColor("#DFDFDF"));
        progressBitmapResId = ta.getResourceId(R.styleable.CustomProgressBar_cpb_fg_image, Color.parseColor("#666666"));
        ta.recycle();
        initResources(context);
    }

    // 初始化画笔、路径和图片
    private void initResources(Context context) {
        clipPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        // decodeResource returns null when the resource cannot be decoded as a bitmap. onDraw then
        // falls back to the flat colors.
        trackBitmap = BitmapFactory.decodeResource(context.getResources(), trackBitmapResId);
        progressBitmap = BitmapFactory.decodeResource(context.getResources(), progressBitmapResId);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built on the first draw and reused afterwards, so it keeps the size from then, and
        // bounds must already be set by onMeasure. For a 200x20 view with border 2 it spans 2,2 to
        // 198,18.
        if (innerBounds == null) {
            if (borderWidth > 0) {
                innerBounds = new RectF(
                        bounds.left + borderWidth,
                        bounds.top + borderWidth,
                        bounds.right - borderWidth,
                        bounds.bottom - borderWidth);
            } else {
                innerBounds = bounds;
            }
        }

        // Draw track
        if (trackBitmap != null) {
            // The separate layer makes SRC_IN act only against the rounded rectangle, not against
            // what is drawn beneath the bar.
            int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);
            // Only the coverage of this rounded shape matters, because SRC_IN then keeps the
            // bitmap's pixels only where the shape was drawn.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, paint);
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            paint.setXfermode(porterDuffXfermode);
            // The bitmap was scaled to the view size in onMeasure, so taking its innerBounds area
            // maps bitmap pixels one to one onto the view.
            Rect mSrcRect = new Rect((int) innerBounds.left, (int) innerBounds.top, (int) innerBounds.right, (int) innerBounds.bottom);
            canvas.drawBitmap(trackBitmap, mSrcRect, innerBounds, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(sc);
        } else {
            paint.setColor(trackColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, paint);
        }

        // Draw foreground
        float innerWidth = innerBounds.width();
        paint.setXfermode(null);
        // foreWidth is the unfilled width. With innerWidth 200 and progressRatio 0.25 it is 150,
        // so the fill runs from left to left + 50.
        float foreWidth = innerWidth * (1.0f - progressRatio);
        RectF mSrcForegroundRectF = new RectF(innerBounds.left, innerBounds.top, innerBounds.right - foreWidth, innerBounds.bottom);
        if (progressBitmap != null) {
            int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(mSrcForegroundRectF, cornerRadius, cornerRadius, paint);
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            paint.setXfermode(porterDuffXfermode);
            Rect mSrcRect1 = new Rect((int) innerBounds.left, (int) innerBounds.top, (int) innerBounds.right, (int) innerBounds.bottom);
            // The destination is shifted left by foreWidth, so the image's right end tracks the
            // fill's end and the image slides in as progress grows. The rounded fill mask removes
            // the part outside the fill.
            RectF mCurrentRectF = new RectF(innerBounds.left - foreWidth, innerBounds.top, innerBounds.right - foreWidth, innerBounds.bottom);
            canvas.drawBitmap(progressBitmap, mSrcRect1, mCurrentRectF, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(sc);
        } else {
            // Draw foreground color
            paint.setColor(progressColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(mSrcForegroundRectF, cornerRadius, cornerRadius, paint);
        }

        // Draw border
        if (borderWidth > 0) {
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            RectF position = new RectF(
                    bounds.left + borderWidth / 2,
                    bounds.top + borderWidth / 2,
                    bounds.right - borderWidth / 2,
                    bounds.bottom - borderWidth / 2);
            canvas.drawRoundRect(position, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Bounds and scaled bitmaps are set only once, on the first pass with a non-zero size.
        // Later size changes keep that first size.
        if (measuredHeight != 0 && measuredWidth != 0) {
            return;
        }

        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();

        bounds = new RectF(
                0,
                0,
                measuredWidth,
                measuredHeight);

        // A zero size leaves the size fields at 0, so the next measure pass tries again. It also
        // skips createScaledBitmap, which rejects a zero width or height.
        if (measuredHeight == 0 || measuredWidth == 0) {
            return;
        }
        // Scaled once to the full view size, as the source rects in onDraw are in view pixels.
        if (progressBitmap != null) {
            // Filtering is off, so scaling uses nearest-neighbour sampling.
            progressBitmap = Bitmap.createScaledBitmap(progressBitmap, measuredWidth, measuredHeight, false);
        }
        if (trackBitmap != null) {
            trackBitmap = Bitmap.createScaledBitmap(trackBitmap, measuredWidth, measuredHeight, false);
        }
    }

    // 设置进度
    public void setProgress(float progress) {
        this.progress = progress;
        // With a maximum of 0 or less the value is still stored, but the ratio and the drawing
        // stay as they were, which avoids dividing by zero.
        if (maxProgress <= 0) {
            return;
        }
        // Example: progress 85 of 100 gives 0.85, and progress 120 gives 1.2, which is capped to 1
        // below. postInvalidate may be called from any thread.
        progressRatio = progress / (1 * maxProgress);
        if (progressRatio > 1) {
            progressRatio = 1;
        }
        postInvalidate();
    }

    // 设置进度最大值
    public void setProgressMax(float max) {
        // Only stores the maximum. A later setProgress recomputes the ratio and redraws.
        maxProgress = max;
    }
}
