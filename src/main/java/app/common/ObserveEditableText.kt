/*
 * Passes the EditText's current Editable, once, to the receiver's `a`.
 */
package app.common

import android.text.Editable
import android.widget.EditText
import yk.j_2

suspend fun j_2<Editable?>.observeEditableText(editText: EditText) {
    a(editText.text)
}
