// Stand-in for the SVGA animation player's drawable (SVGADrawable; renderer not served): a plain
// solid placeholder.
package com.svga.svgaplayer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class d_2 extends ColorDrawable {
    public d_2() {
        super(Color.rgb(0xE0, 0x40, 0x60));
    }
}
