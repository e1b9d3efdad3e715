/*
 * The authority is the package name plus ".fileprovider", which must match the provider declared
 * in the manifest, or getUriForFile throws. The file must also lie in one of that provider's
 * configured paths.
 */
package app.file;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// uris for the app's files, given to other apps (the camera writes the photo there),
 * through the manifest's FileProvider.
 */
public class FileProviderHelper {
    public static Uri getUriForFile(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
