package app.customradio.dialog

import android.content.DialogInterface

/**
 * Listener given to an alert dialog button whose real click handler is put on the button once the
 * dialog shows; until then a press does nothing of its own. [kind] tells the buttons apart.
 */
class ButtonClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = Unit
}
