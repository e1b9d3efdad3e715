// Stand-in for the SVGA animation player's view (renderer not served): an ImageView that holds a
// placeholder SVGADrawable (d_2); p() starts, f() stops. A started run of a fixed loop count ends at
// once, leaves nothing drawn and tells its callback (b_2) it finished.
package com.svga.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean clearsAfterDetached = true;
    private int loops;
    private boolean animating;
    private b_2 callback;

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

    public void setCallback(b_2 callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Starts the animation. */
    public void p() {
        animating = getDrawable() instanceof d_2;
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
    public void f() {
        animating = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        f();
        if (clearsAfterDetached) {
            setImageDrawable(null);
        }
    }
}
