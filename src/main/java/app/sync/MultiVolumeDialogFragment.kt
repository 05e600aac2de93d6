package app.sync

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import app.ui.binding.ViewDialogMultiVolumeBinding
import app.ui4.DialogShowListener
import app.ui4.ThemedFragment
import com.dravovex.connect.R
import o8.b_2
import org.koin.androidx.viewmodel.ext.android.viewModel

class MultiVolumeDialogFragment : ThemedFragment() {

    val viewModel: MultiVolumeViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val binding = ViewDialogMultiVolumeBinding
            .inflate(LayoutInflater.from(context))

        val builder = b_2(requireContext(), 0)
        builder.j(R.string.group_volume_dialog_title)
        builder.h(R.string.ok_label, null)
        builder.l(binding.root)
        val dialog = builder.c()

        // The fragment and binding go to the show listener, so that work runs only once the dialog
        // is actually shown.
        dialog.setOnShowListener(DialogShowListener(this, binding))
        return dialog
    }
}
