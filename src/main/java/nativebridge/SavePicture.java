/*
 * save() reads and writes the bytes on the shared executor, then posts the outcome to the main
 * thread, so the handler is always answered there. read chooses the source by the url prefix and
 * may refine mimeType, which write stores with the new gallery entry. Any exception along the way
 * ends in fail.
 */
package nativebridge;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.ixvitia.business.nativeh5.dsbridge.CompletionHandler;
import com.xm.xmcommon.util.XMThreadManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import handler.MainHandlerHolder;

/**
 * Saves the picture a web page names (params.url: an http(s) address or a data:image/...;base64
 * uri) into the gallery (MediaStore images); the page then hears complete(), or fail.
 */
public class SavePicture {
    private final Activity activity;
    private final String url;
    private final CompletionHandler handler;
    /**
     * Kept when neither the data uri nor the server names an image type.
     */
    private String mimeType = "image/jpeg";

    public SavePicture(Activity activity, JSONObject arg, CompletionHandler handler) {
        this.activity = activity;
        JSONObject params = arg.optJSONObject("params");
        // A missing params object leaves url empty. new URL then throws, and the save ends in
        // fail.
        this.url = params == null ? "" : params.optString("url");
        this.handler = handler;
    }

    public void save() {
        XMThreadManager.getExecutorService().execute(() -> {
            boolean saved = false;
            try {
                saved = write(read());
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean ok = saved;
            MainHandlerHolder.post(() -> {
                if (ok) {
                    handler.complete();
                } else {
                    handler.fail("保存失败");
                }
            });
        });
    }

    private byte[] read() throws IOException {
        if (url.startsWith("data:")) {
            int comma = url.indexOf(',');
            int semicolon = url.indexOf(';');
            // Takes the type between "data:" and the first ';', e.g. data:image/png;base64,...
            // gives image/png; otherwise image/jpeg stays.
            if (semicolon > 5 && semicolon < comma) {
                mimeType = url.substring(5, semicolon);
            }
            // Everything after the first comma is decoded as the Base64 payload.
            return Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            if (c.getContentType() != null && c.getContentType().startsWith("image/")) {
                mimeType = c.getContentType();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            c.disconnect();
        }
    }

    private boolean write(byte[] bytes) throws IOException {
        // An empty result reports fail instead of creating an empty gallery entry.
        if (bytes.length == 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        // Naming by the current millisecond time gives repeated saves distinct names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider refuses the row, and that is reported as fail.
        if (uri == null) {
            return false;
        }
        try (OutputStream os = resolver.openOutputStream(uri)) {
            os.write(bytes);
        }
        return true;
    }
}
