/*
 * Serves two targets, chosen by kind. With kind 0 the target is treated as a string send channel
 * that gets the finished text. With kind 1 it is the rename dialog, whose confirm button is
 * refreshed on each change.
 */
package app.discovery

import android.text.Editable
import app.common.TextWatcherAdapter
import app.speaker2.RenameSpeakerDialogFragment
import kotlinx.coroutines.channels.SendChannel

class InputTextWatcher(
    private val target: Any,
    private val kind: Int,
) : TextWatcherAdapter() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            1 -> {
                (target as RenameSpeakerDialogFragment).updateConfirmButton()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as SendChannel<String>).trySend(s.toString())
            }
        }
    }
}
