/*
 * OkHttp request body that GZIP-compresses its string on each write; postJson uses it for every
 * POST, so the server always receives compressed bytes.
 */
package net.jalvovia

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.DataOutputStream
import java.util.zip.GZIPOutputStream

// Request body that writes its content GZIP-compressed
internal class GzipRequestBody(private val mediaType: MediaType?, private val content: String)
        : RequestBody() {
    override fun contentType(): MediaType? = mediaType
    override fun writeTo(sink: BufferedSink) {
        val out = DataOutputStream(sink.outputStream())
        GZIPOutputStream(out).apply {
            // toByteArray encodes as UTF-8; no length is declared, so OkHttp sends the body with
            // unknown length.
            write(content.toByteArray())
            flush(); close(); out.flush(); out.close()
        }
    }
}
