package app.ui4

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.sync.MultiVolumeDialogFragment
import app.sync.VolumeControlsUpdater
import app.ui.binding.ViewDialogMultiVolumeBinding
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Starts filling the group volume dialog once it is shown: the rows follow the group's volumes
 * while the dialog is at least STARTED, with the progress indicator up until the first list.
 */
class DialogShowListener(
    private val fragment: MultiVolumeDialogFragment,
    private val binding: ViewDialogMultiVolumeBinding,
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        val updater = VolumeControlsUpdater(fragment, binding)
        fragment.lifecycleScope.launch {
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fragment.viewModel.volumeList
                    .onStart { updater.update(null) }
                    .collect {
                        fragment.showLoading(visible = false, fullscreen = false)
                        updater.update(it)
                    }
            }
        }
    }
}
