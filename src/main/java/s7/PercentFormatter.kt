/*
 * Turns a double into percentage text through one shared DecimalFormat; US symbols keep the
 * decimal separator a dot in every locale.
 */
package s7

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * A percentage value with at most two decimals and no trailing zeros: 80.0 gives "80", 33.333
 * gives "33.33".
 */
object PercentFormatter {
    private val format = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))

    @JvmStatic
    fun format(value: Double): String = format.format(value)
}
