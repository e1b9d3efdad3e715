// Stand-in for the SVGA animation player's drawable (renderer not served): a plain solid
// placeholder.
package com.svga.svgaplayer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class SVGADrawable extends ColorDrawable {
    public SVGADrawable() {
        super(Color.rgb(0xE0, 0x40, 0x60));
    }
}
