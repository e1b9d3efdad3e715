// Stand-in for the SVGA animation player's view (renderer not served): an ImageView that holds a
// placeholder SVGADrawable. A started run of a fixed loop count ends at once, leaves nothing drawn
// and tells its callback it finished.
package com.svga.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean clearsAfterDetached = true;
    private int loops;
    private boolean animating;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Starts the animation. */
    public void startAnimation() {
        // Loops 0 keeps it running until stopAnimation; any positive count ends on a later
        // UI-thread turn with no onStep or onRepeat, unlike the library, which plays each loop.
        animating = getDrawable() instanceof SVGADrawable;
        if (animating && loops > 0) {
            post(() -> {
                animating = false;
                setImageDrawable(null);
                if (callback != null) {
                    callback.onFinished();
                }
            });
        }
    }

    /** Stops the animation. */
    public void stopAnimation() {
        animating = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        if (clearsAfterDetached) {
            setImageDrawable(null);
        }
    }
}
