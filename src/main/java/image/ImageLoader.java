/*
 * Every entry point resolves a RequestManager through with. That falls back to the view's own
 * context when none is given, and returns null for a destroyed Activity, in which case the load is
 * skipped silently. displayResource and displayUrl are context-free shortcuts that pass null.
 */
package image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads images into ImageViews through Glide.
 */
public class ImageLoader {

    private static RequestManager with(Context context, ImageView imageView) {
        Context ctx = context != null ? context : imageView.getContext();
        // Glide.with throws for a destroyed Activity, so null tells callers to return without
        // touching the view.
        if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
            return null;
        }
        return Glide.with(ctx);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url, 0);
    }

    /** Loads url; placeholderRes (if not 0) shows while loading and when url is empty or fails. */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        RequestManager manager = with(context, imageView);
        if (manager == null) {
            return;
        }
        RequestBuilder<?> request = manager.load(url);
        // 0 means no placeholder. Otherwise the same resource covers loading, a failed load and a
        // null url (through fallback).
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes);
        }
        request.into(imageView);
    }

    public static void loadPlaceholder(Context context, ImageView imageView, int res) {
        if (imageView == null) {
            return;
        }
        RequestManager manager = with(context, imageView);
        // Clearing first cancels any pending load, so a late image cannot overwrite the resource
        // set next. The resource is still set when no manager is available.
        if (manager != null) {
            manager.clear(imageView);
        }
        imageView.setImageResource(res);
    }

    public static void displayResource(ImageView imageView, int res) {
        loadPlaceholder(null, imageView, res);
    }

    public static void displayUrl(ImageView imageView, String url) {
        loadImage(null, imageView, url, 0);
    }
}
