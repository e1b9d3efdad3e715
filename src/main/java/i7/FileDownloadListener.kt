/*
 * onProgress gives a percentage from 0 to 100. onError can also arrive without any onStart before
 * it.
 */
package i7

/**
 * Callbacks of FileDownloader.download, on the download thread.
 */
abstract class FileDownloadListener {
    abstract fun onSuccess()

    abstract fun onError()

    abstract fun onProgress(progress: Int)

    abstract fun onStart()
}
