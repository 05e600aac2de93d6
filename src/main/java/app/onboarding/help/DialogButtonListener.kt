/*
 * Adapts a SafeAction to DialogInterface.OnClickListener: for either kind value, a click invokes
 * the wrapped action once with Unit.
 */
package app.onboarding.help

import android.content.DialogInterface
import safeclick.SafeAction

internal class DialogButtonListener(val kind: Int, private val safeAction: SafeAction<Unit>) :
        DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) = when (kind) {
        0 -> {
            safeAction.invoke(Unit)
        }
        else -> {
            safeAction.invoke(Unit)
        }
    }
}
