/*
 * Downloads server resources into per-type folders under ResDownload and relays download events to
 * a per-call listener and to a shared listener list. Each request goes through download. It checks
 * the URL's extension against the type with matchesType, drops URLs already in progress, and
 * either reports an existing local file at once or starts FileDownloader with a
 * RelayDownloadListener. The relay clears the URL from downloadingUrls when a transfer ends and
 * forwards every event. Only subtitle downloads (type 2) are reachable from outside, through
 * downloadSrt on the single instance.
 */
package com.ixvitia.common.manager

import android.content.Context
import android.text.TextUtils
import i7.FileDownloadListener
import i7.FileDownloader
import j7.FileUtils
import t6.DownloadListener
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

class ResInServerLoadManager private constructor() {

    private val mp3Dir = "ResDownload${File.separator}mp3"
    private val mp4Dir = "ResDownload${File.separator}mp4"
    private val srtDir = "ResDownload${File.separator}srt"
    private val zipDir = "ResDownload${File.separator}zip"

    /**
     * An entry is added before a transfer starts and removed on success, on error, or when the
     * file already exists, so a repeat call in the meantime is dropped without any callback.
     */
    private val downloadingUrls = mutableListOf<String>()

    private val listeners = CopyOnWriteArrayList<DownloadListener>()

    /**
     * Type codes are 0 for mp3/m4a/aac, 1 for mp4, 2 for srt/txt and 3 for zip. A null or empty
     * url, or an unknown type, gives false.
     */
    private fun matchesType(url: String?, type: Int): Boolean {
        if (TextUtils.isEmpty(url)) return false
        var realUrl = url!!
        if (realUrl.contains("?")) {
            realUrl = realUrl.substring(0, realUrl.lastIndexOf("?"))
        }

        return when (type) {
            0 -> realUrl.endsWith(".mp3") || realUrl.endsWith(".m4a") || realUrl.endsWith(
                ".aac"
            )

            1 -> realUrl.endsWith(".mp4")
            2 -> realUrl.endsWith(".srt") || realUrl.endsWith(".txt")
            3 -> realUrl.endsWith(".zip")
            else -> false
        }
    }

    private fun download(
        context: Context?, url: String?, fileName: String?, type: Int, listener: DownloadListener?
    ) {
        // A null context or url returns without telling the listener, while a wrong extension is
        // reported through onError.
        if (context == null || url == null || TextUtils.isEmpty(url)) return
        if (matchesType(url, type).not()) {
            listener?.onError(url)
            return
        }
        if (downloadingUrls.contains(url)) {
            return
        }
        downloadingUrls.add(url)
        val localFile = buildTargetFile(context, url, fileName, type)
        // A file already on disk counts as finished: the caller's listener gets onSuccess with no
        // onStart or onProgress, and the shared listeners are not told.
        if (localFile.exists()) {
            downloadingUrls.remove(url)
            listener?.onSuccess(url, localFile)
            return
        }
        FileDownloader.download(
            url, localFile, RelayDownloadListener(listener, url, this, localFile)
        )
    }

    private fun buildTargetFile(context: Context, url: String, newName: String?, type: Int): File {
        var fileName = extractFileName(url)
        var path = ""
        val suffix = if (fileName.isNullOrEmpty().not() && fileName.contains(".")) {
            fileName.substring(fileName.lastIndexOf("."), fileName.length)
        } else ""
        // A given name keeps the extension taken from the url
        if (suffix.isNullOrEmpty().not() && newName.isNullOrEmpty().not()) {
            fileName = newName + suffix
        }
        when (type) {
            0 -> {
                path = mp3Dir
                // A timestamped name with the type's default extension is used only when the url
                // yields no file name at all.
                if (fileName.isNullOrEmpty()) {
                    fileName = "${System.currentTimeMillis()}.mp3"
                }
            }

            1 -> {
                path = mp4Dir
                if (fileName.isNullOrEmpty()) {
                    fileName = "${System.currentTimeMillis()}.mp4"
                }
            }

            2 -> {
                path = srtDir
                if (fileName.isNullOrEmpty()) {
                    fileName = "${System.currentTimeMillis()}.srt"
                }
            }

            3 -> {
                path = zipDir
                if (fileName.isNullOrEmpty()) {
                    fileName = "${System.currentTimeMillis()}.zip"
                }
            }
        }
        return File(FileUtils.getDir(context, path).toString() + File.separator + fileName)
    }

    private fun extractFileName(url: String): String {
        var fileName = ""
        if (!TextUtils.isEmpty(url)) {
            fileName = url.split("/").dropLastWhile { it.isEmpty() }.lastOrNull() ?: ""
            fileName = fileName.split("?").dropLastWhile { it.isEmpty() }.getOrElse(0) { fileName }
        }
        return fileName
    }

    fun clearCache(context: Context) {
        // Only the subtitle folder is deleted, and the other type folders are kept.
        FileUtils.deleteFile(FileUtils.getDir(context, srtDir))
    }

    fun downloadSrt(context: Context?, url: String?, fileName: String?, listener: DownloadListener?) {
        download(context, url, fileName, 2, listener)
    }

    companion object {
        private val instance: Lazy<ResInServerLoadManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ResInServerLoadManager() }

        fun getInstance(): ResInServerLoadManager = instance.value
    }

    class RelayDownloadListener(
        private val listener: DownloadListener?,
        private val url: String,
        private val manager: ResInServerLoadManager,
        private val file: File
    ) : FileDownloadListener() {
        override fun onSuccess() {
            // The URL is freed before any callback runs, so a listener can start the same download
            // again right away.
            manager.downloadingUrls.remove(url)
            listener?.onSuccess(url, file)
            manager.listeners.forEach {
                it.onSuccess(url, file)
            }
        }

        override fun onError() {
            manager.downloadingUrls.remove(url)
            listener?.onError(url)
            manager.listeners.forEach {
                it.onError(url)
            }
        }

        /**
         * Progress and start events are forwarded without touching downloadingUrls. The caller's
         * listener is told first, then each shared listener.
         */
        override fun onProgress(progress: Int) {
            listener?.onProgress(url, progress)
            manager.listeners.forEach {
                it.onProgress(url, progress)
            }
        }

        override fun onStart() {
            listener?.onStart(url)
            manager.listeners.forEach {
                it.onStart(url)
            }
        }
    }
}
