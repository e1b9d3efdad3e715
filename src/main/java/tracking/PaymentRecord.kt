/*
 * Plain mutable holder that PaymentReporter reads field by field; every field can be null and
 * starts null.
 */
package tracking

/**
 * One payment failure as reported: type "1" a purchase, "2" a restore; the code, the message and
 * a JSON string of extras.
 */
class PaymentRecord {
    var type: String? = null
    var code: String? = null
    var message: String? = null
    var extra: String? = null
}
