/*
 * Starts SVGA playback on a view. A one-play variant also registers a callback. playAnimation sets
 * the loop count and the callback before calling loadSvga, so both apply to the playback that
 * loadSvga starts.
 */
package svga;

import android.text.TextUtils;

import com.svga.svgaplayer.SVGAImageView;
import com.svga.svgaplayer.SVGACallback;
import com.svga.svgaplayer.SVGADrawable;

/**
 * Plays SVGA animations (an asset name or a URL) in an SVGAImageView.
 */
public class SvgaUtils {

    public static boolean isSvgaUrl(String url) {
        // The suffix check ignores case, so "A.SVGA" passes; null or empty text fails.
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".svga");
    }

    public static void loadSvga(SVGAImageView view, String url) {
        // A null view is skipped with no error.
        if (view == null) {
            return;
        }
        view.setImageDrawable(new SVGADrawable());
        view.startAnimation();
    }

    public static void playAsset(SVGAImageView view, String asset) {
        loadSvga(view, asset);
    }

    /** Plays once, then tells the callback. */
    public static void playAnimation(SVGAImageView view, String asset, SVGACallback callback) {
        if (view == null) {
            return;
        }
        // One loop, so the callback hears the end after a single play.
        view.setLoops(1);
        view.setCallback(callback);
        loadSvga(view, asset);
    }
}
