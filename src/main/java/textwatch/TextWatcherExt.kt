/*
 * An EditText extension that registers a TextWatcher and passes only the text after each change to
 * the action as a String. A null Editable is passed as an empty string.
 */
package textwatch

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.addTextChangedAction(textChangedAction: (value: String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            textChangedAction(s?.toString() ?: "")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    })
}
