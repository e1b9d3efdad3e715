/*
 * Builds the request, signals onStart, then lets OkHttp run the call asynchronously. The response
 * callback streams the body into the temp file, reporting progress, and ends with one of onSuccess
 * or onError. The single client is created lazily on first use and shared by every download.
 */
package i7

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads a url into a file over OkHttp, off the caller's thread. The body goes to a ".tmp"
 * file first and is renamed when complete, so a failed download leaves no partial target file.
 */
object FileDownloader {
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun download(url: String, file: File, listener: FileDownloadListener) {
        // A malformed url makes the builder throw IllegalArgumentException. That is reported as
        // onError at once, on the caller's thread, before any onStart.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            listener.onError()
            return
        }
        listener.onStart()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onError()
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body()
                    // A non-2xx status or a missing body counts as failure; response.use still
                    // closes the response on this early return.
                    if (!it.isSuccessful || body == null) {
                        listener.onError()
                        return
                    }
                    // The temp file sits beside the target, e.g. video.mp4 is written as
                    // video.mp4.tmp.
                    val temp = File(file.path + ".tmp")
                    try {
                        val total = body.contentLength()
                        var done = 0L
                        body.byteStream().use { input ->
                            temp.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    // contentLength is -1 when the size is unknown, and progress
                                    // is then never reported. For example, 4096 bytes done of
                                    // 16384 gives 4096*100/16384 = 25.
                                    if (total > 0) listener.onProgress((done * 100 / total).toInt())
                                }
                            }
                        }
                        // renameTo signals failure by returning false rather than throwing.
                        // Turning that into an IOException sends it through the same
                        // delete-and-onError path.
                        if (!temp.renameTo(file)) throw IOException("rename failed")
                        listener.onSuccess()
                    } catch (e: IOException) {
                        temp.delete()
                        listener.onError()
                    }
                }
            }
        })
    }
}
