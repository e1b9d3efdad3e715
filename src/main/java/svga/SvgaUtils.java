package svga;

import com.svga.svgaplayer.SVGAImageView;

/**
 * Plays SVGA animations in an SVGAImageView.
 */
public class SvgaUtils {

    /**
     * Plays the animation at the path (an asset path or a URL) in the view; a null view is skipped.
     * The player stand-in decodes nothing, so this only starts the view.
     */
    public static void loadSvga(SVGAImageView view, String path) {
        if (view == null) return;
        view.p();
    }
}
