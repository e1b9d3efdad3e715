// Stand-in for the SVGA animation player's parser (the player library is not served): the shared
// parser and its init with the context.
package com.svga.svgaplayer;

import android.content.Context;

/**
 * Unlike the library's parser, this one decodes nothing.
 */
public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static final SVGAParser SHARED = new SVGAParser();
    private Context context;

    public static class Companion {
        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
