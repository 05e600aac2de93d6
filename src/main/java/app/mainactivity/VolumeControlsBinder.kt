package app.mainactivity

import androidx.core.view.isVisible
import app.sync.VolumeControlsBinder as StatusBinder
import com.dravovex.connect.main.MainWithPlayerActivity
import volumestyle.VolumeStyle

/**
 * Applies the [StatusBinder] state to the activity's volume controls:
 * shows or hides the container, binds the slider and buttons, and shows
 * the group volume row when the state asks for it and a volume style is
 * set.
 */
internal class VolumeControlsBinder(
    private val activity: MainWithPlayerActivity,
) {
    fun bind(statusBinding: StatusBinder) {
        val volumeController = activity.binding.volumeControl.root
        val state = statusBinding.volumeControlState
        volumeController.isVisible = state.isVisible
        // The slider and buttons are bound even when the container is hidden.
        statusBinding.bind(activity.binding.volumeControl.sliderAndButtons)
        // The group row needs both showGroup and a style other than NONE; with NONE it stays
        // hidden even when showGroup is true.
        activity.binding.volumeControl.groupVolume.isVisible =
            state.showGroup && state.volumeStyle != VolumeStyle.NONE
    }
}
