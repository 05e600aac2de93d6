package app.widget

import android.text.Editable
import android.widget.Button
import app.common.TextWatcherAdapter

/**
 * Keeps [button] enabled only while the watched text is worth submitting. Kind 2, a name: text
 * that is not blank once trimmed.
 */
class ButtonEnablerWatcher(
    private val button: Button,
    private val kind: Int,
) : TextWatcherAdapter() {

    override fun afterTextChanged(editable: Editable?) {
        button.isEnabled = editable.toString().trim().isNotEmpty()
    }
}
