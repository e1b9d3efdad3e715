// Stand-in for the SVGA animation player's view (the player library is not served): an ImageView
// that draws nothing of its own, with start and stop under the names the app calls (p = start,
// f = stop).
package com.svga.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean animating;

    public SVGAImageView(Context context) { super(context); }

    public SVGAImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void p() { animating = true; }

    public void f() { animating = false; }

    public boolean isAnimating() { return animating; }
}
