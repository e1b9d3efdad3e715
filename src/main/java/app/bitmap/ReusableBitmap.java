/*
 * Contract for a bitmap that decodes a region at a given load size, reports readiness, and can be
 * recycled.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public interface ReusableBitmap {
    @NonNull
    Bitmap decode(@NonNull Rect rect, int loadSize);

    boolean isReady();

    void recycle();
}
