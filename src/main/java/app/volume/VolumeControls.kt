package app.volume

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.sync.VolumeControl
import app.sync.VolumeHoldListener
import app.sync.VolumeWarningTouchListener
import com.dravovex.connect.databinding.VolumeSliderAndButtonsBinding
import com.google.android.material.slider.Slider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import speakervolume.ChangeResult
import kotlin.jvm.internal.Ref

/**
 * Wires the volume buttons, slider and mute of one volume bar to [volumeControl]. Holding a button
 * repeats its step; [tooHighVolumeWarning] runs when a step or the slider meets the volume limit.
 * What the bar shows is bound separately, from the state the control reports.
 */
@SuppressLint("ClickableViewAccessibility")
fun VolumeSliderAndButtonsBinding.bindVolumeControls(
    lifecycleOwner: LifecycleOwner,
    volumeControl: VolumeControl,
    tooHighVolumeWarning: () -> Unit,
) {
    // Each button keeps its own job, so holding one never cancels the other.
    increaseVolume.setOnTouchListener(
        VolumeWarningTouchListener(Ref.ObjectRef<Job?>(), lifecycleOwner, volumeControl, tooHighVolumeWarning)
    )
    decreaseVolume.setOnTouchListener(VolumeHoldListener(Ref.ObjectRef<Job?>(), lifecycleOwner, volumeControl))

    // The slider writes once, when the finger lifts, not on every step of the drag.
    volumeSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) {
        }

        override fun onStopTrackingTouch(slider: Slider) {
            lifecycleOwner.lifecycleScope.launch {
                if (volumeControl.setVolume(slider.value.toInt()) == ChangeResult.TOO_LOUD) {
                    tooHighVolumeWarning()
                }
            }
        }
    })

    // The loudness readout of either style toggles mute.
    volumeLevel.setOnClickListener { lifecycleOwner.lifecycleScope.launch { volumeControl.mute() } }
    noSoundIcon.setOnClickListener { lifecycleOwner.lifecycleScope.launch { volumeControl.mute() } }
}
