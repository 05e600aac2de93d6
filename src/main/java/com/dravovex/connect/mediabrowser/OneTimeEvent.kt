/*
 * Wraps a value so that consume returns it once and null on every later call, while hasBeenHandled
 * can be read freely.
 */
package com.dravovex.connect.mediabrowser

data class OneTimeEvent<out T>(
    private val content: T,
    private var _hasBeenHandled: Boolean = false
) {

    val hasBeenHandled get() = _hasBeenHandled

    fun consume(): T? {
        return if (hasBeenHandled) null else {
            _hasBeenHandled = true
            content
        }
    }
}
