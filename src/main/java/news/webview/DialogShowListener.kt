package news.webview

import android.content.DialogInterface
import android.view.ViewGroup

/**
 * Makes the news dialog fill the screen once it is shown; a dialog window wraps its content
 * otherwise, which leaves a web view with no height.
 */
internal class DialogShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        (dialog as? android.app.Dialog)?.window
            ?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
