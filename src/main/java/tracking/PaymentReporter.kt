/*
 * Copies the record's four fields into a form map under their own names and posts it with no
 * callback, so failures go unreported.
 */
package tracking

import app.config.ApiUrls
import net.jalvovia.HttpClient

/**
 * Sends payment failures to the error log, fire and forget.
 */
object PaymentReporter {
    @JvmStatic
    fun report(record: PaymentRecord) {
        val map = HashMap<String, String?>()
        map["type"] = record.type
        map["code"] = record.code
        map["message"] = record.message
        map["extra"] = record.extra
        HttpClient.postForm(ApiUrls.errorLogUrl, map, null)
    }
}
