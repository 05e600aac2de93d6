package app.common

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher whose callbacks do nothing, so watchers override only what they need. */
abstract class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable?) {}
}
