/*
 * Turns text edits in an EditText into a stream of strings for a producer coroutine. Each
 * onTextChanged sends the whole current text, and the watcher stays attached until the channel
 * closes.
 */
package app.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<String>.observeTextChanges(editText: EditText) {
    // Text watchers may only be attached on the thread of the view's main looper
    val mainThreadId = editText.context.mainLooper.thread.id
    // Throws IllegalStateException when called off that thread.
    check(Thread.currentThread().id == mainThreadId) { "main thread expected" }
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            // trySend never suspends, and its result is ignored, so a value the channel cannot
            // take is dropped.
            trySend(charSequence.toString())
        }

        override fun afterTextChanged(editable: Editable?) {}
    }
    editText.addTextChangedListener(textWatcher)
    // Suspends until the channel closes, then detaches the watcher.
    awaitClose {
        editText.removeTextChangedListener(textWatcher)
    }
}
