/*
 * Shows a titled list with an image entry and a video entry. The tapped position goes to the
 * parent fragment only when that parent is a SupportContactFragment; otherwise the tap has no
 * further effect.
 */
package app.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.support.SupportContactFragment
import com.dravovex.connect.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AttachFileDialog : DialogFragment() {

    companion object {
        val TAG: String = AttachFileDialog::class.java.name

        fun show(manager: FragmentManager) = AttachFileDialog().show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = listOf<CharSequence>(
            getString(R.string.support_attach_file_image),
            getString(R.string.support_attach_file_video)
        )
        return MaterialAlertDialogBuilder(requireContext(), 0).apply {
            setTitle(R.string.support_attach_file_title)
            // pos is the list index: 0 for the image entry and 1 for the video entry, in the order
            // of items.
            setItems(items.toTypedArray(), DialogInterface.OnClickListener { dialog, pos ->
                (this@AttachFileDialog.parentFragment as? SupportContactFragment)?.onAttachFile(pos)
            })
        }.create()
    }
}
