/*
 * Callbacks for a download identified by its url; the file passed to onSuccess may be null.
 */
package t6

import java.io.File

/**
 * Progress of one file download, by url. Only onSuccess must be handled.
 */
interface DownloadListener {
    fun onSuccess(url: String, file: File?)

    fun onError(url: String) {
    }

    fun onProgress(url: String, progress: Int) {
    }

    fun onStart(url: String) {
    }
}
