/*
 * Renders one speaker's volume state onto the shared slider-and-buttons layout: it picks buttons
 * or slider by style, writes the loudness number and icon, and fills the accessibility texts,
 * including the mute note and the step size for each button.
 */
package app.sync

import android.view.View
import com.dravovex.connect.databinding.VolumeSliderAndButtonsBinding
import com.dravovex.connect.R
import timber.log.Timber
import speakervolume.VolumeControlState
import volumestyle.VolumeStyle

class VolumeControlsBinder(val volumeControlState: VolumeControlState) {

    fun bind(binding: VolumeSliderAndButtonsBinding) {

        volumeControlState.run {

            // A style that is neither BUTTONS nor SLIDER hides both controls.
            binding.volumeControlButtons.visibility = if (volumeStyle == VolumeStyle.BUTTONS) View.VISIBLE else View.GONE
            binding.volumeControlSlider.visibility = if (volumeStyle == VolumeStyle.SLIDER) View.VISIBLE else View.GONE

            Timber.i("Volume buttons present: %s", volumeControlState)
            with(binding.root) {

                // The empty string leaves the loudness description without a mute note when not
                // muted.
                val muteVolume = if (mute) context.getString(R.string.volume_muted_accessibility)
                else ""

                val volumeDescription = context.getString(
                    R.string.volume_loudness_accessibility,
                    loudness.toString(),
                    muteVolume
                )

                binding.volumeLevelNumber.apply {

                    text = loudness.toString()
                    contentDescription = volumeDescription
                }

                // Mute always gives the mute icon; otherwise loudness 0 gives mute, 30 gives
                // small, and 45 or more gives the normal icon.
                val volumeResId =
                    if (!mute) when {
                        loudness == 0 -> R.drawable.ic_mute_volume_normal
                        loudness < 45 -> R.drawable.ic_small_volume_normal
                        else -> R.drawable.ic_volume_normal
                    } else R.drawable.ic_mute_volume_normal

                binding.volumeLevelIcon.setImageResource(volumeResId)

                binding.sliderVolumeNumber.apply {

                    text = loudness.toString()
                    contentDescription = volumeDescription
                }
                binding.volumeSlider.value = loudness.toFloat()

                // Each button is disabled only at exactly 100 or exactly 0 respectively.
                binding.increaseVolume.isEnabled = loudness != 100
                binding.decreaseVolume.isEnabled = loudness != 0

                // The no-sound icon mirrors the level icon chosen above.
                binding.noSoundIcon.setImageResource(volumeResId)

            }

            // Button descriptions state the step size, not the current loudness.
            binding.decreaseVolume.contentDescription = binding.root.context.getString(
                R.string.volume_decrease_by_accessibility,
                step
            )
            binding.increaseVolume.contentDescription = binding.root.context.getString(
                R.string.volume_increase_by_accessibility,
                step
            )
        }
    }
}
