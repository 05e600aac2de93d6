/*
 * Wraps an Android KeyEvent; toString prints it labelled nativeKeyEvent.
 */
package input.key

import android.view.KeyEvent

data class NativeKeyEvent(val keyEvent: KeyEvent) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$keyEvent)"
}
