/*
 * Builds the group-volume dialog as a Material alert whose view is the multi-volume layout, and
 * hands the fragment and binding to DialogShowListener once it is shown. showLoading finds the
 * layout again through the live dialog, so it has an effect only while the dialog has its views.
 */
package app.sync

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.ui.binding.ViewDialogMultiVolumeBinding
import app.ui4.DialogShowListener
import app.ui4.ThemedFragment
import com.dravovex.connect.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class MultiVolumeDialogFragment : ThemedFragment() {

    val viewModel: VolumeViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val binding = ViewDialogMultiVolumeBinding
            .inflate(LayoutInflater.from(context))

        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setTitle(R.string.group_volume_dialog_title)
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(R.string.ok_label, null)
        builder.setView(binding.root)
        val dialog = builder.create()

        dialog.setOnShowListener(DialogShowListener(this, binding))
        return dialog
    }

    /**
     * Shows the progress indicator while the group's volumes load; [fullscreen] asks for it over
     * the whole dialog rather than beside the rows.
     */
    fun showLoading(visible: Boolean, fullscreen: Boolean) {
        // Returns silently when there is no dialog yet or the root view is not found.
        val binding = ViewDialogMultiVolumeBinding.bind(dialog?.findViewById(R.id.multiVolumeRoot) ?: return)
        binding.loading.isVisible = visible
        // Rows hide only when both flags are true; visible=true with fullscreen=false shows the
        // spinner beside the rows.
        binding.controlsHolder.isVisible = !(visible && fullscreen)
    }
}
