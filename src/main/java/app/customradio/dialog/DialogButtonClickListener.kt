package app.customradio.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The "go to settings" button of the permission dialogs (kinds 8 and 9): opens this app's page in
 * the system settings, where a permanently denied permission can still be granted. [clickHandled]
 * lets a double tap open it only once.
 */
class DialogButtonClickListener(
    private val kind: Int,
    private val clickHandled: AtomicBoolean,
    private val fragment: DialogFragment,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!clickHandled.compareAndSet(false, true)) return
        val context = fragment.requireContext()
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }
}
