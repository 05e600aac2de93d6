package app.zenbeno

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.ui.binding.ZenbeNoFragmentBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The switches of the speaker preferences; the ordinal is the setting SettingToggleLambda writes. */
enum class SpeakerItemToggle {
    AUTO_SWITCH_TO_HDMI,
    STANDBY_LED,
    STARTUP_TONE,
    TOP_PANEL_LOCK,
    CABLE_MODE,
    InverseSpeakers,
    USB_CHARGING,
    DORMANT_MODE,
    DORMANT_MODE_KW1,
}

/**
 * Sets a switch row's texts and its hint, which opens [hintLayout] in a dialog (no hint button
 * without one). A tap on the switch hands the new state to [onToggle]; setting it from the
 * speaker's value does not.
 */
fun ZenbeNoFragmentBinding.ToggleRowBinding.bindSettingsItem(
    @StringRes title: Int,
    @StringRes subtitle: Int,
    @LayoutRes hintLayout: Int?,
    onToggle: (Boolean) -> Unit,
) {
    secondView.setText(title)
    thirdView.setText(subtitle)
    fourthView.visibility = if (hintLayout != null) View.VISIBLE else View.INVISIBLE
    fourthView.setOnClickListener(hintLayout?.let { layout ->
        View.OnClickListener {
            MaterialAlertDialogBuilder(it.context).setView(LayoutInflater.from(it.context).inflate(layout, null)).show()
        }
    })
    fifthView.setOnClickListener { onToggle(fifthView.isChecked) }
}
