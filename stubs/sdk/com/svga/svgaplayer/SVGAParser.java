// Stand-in for the SVGA animation player's parser (the player library is not served): the shared
// parser and its init with the context, under the names the app calls (g = companion, b() =
// shared parser, C(context) = init).
package com.svga.svgaplayer;

import android.content.Context;

public class SVGAParser {
    public static final Companion g = new Companion();
    private static final SVGAParser SHARED = new SVGAParser();
    private Context context;

    public static class Companion {
        public SVGAParser b() {
            return SHARED;
        }
    }

    public void C(Context context) {
        this.context = context.getApplicationContext();
    }
}
