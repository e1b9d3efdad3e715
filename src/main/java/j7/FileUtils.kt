package j7

import android.content.Context
import java.io.File

/**
 * App-private folders for downloaded resources.
 */
object FileUtils {
    /** The folder path under the app's files folder, created if missing. */
    @JvmStatic
    fun getDir(context: Context, path: String): File {
        // path may contain separators, e.g. "res/video", and mkdirs creates every missing level of
        // it.
        val dir = File(context.filesDir, path)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** Deletes a file, or a folder with everything in it. */
    @JvmStatic
    fun deleteFile(file: File) {
        // Handles both a single file and a whole folder tree; a missing file leaves nothing to do.
        file.deleteRecursively()
    }
}
