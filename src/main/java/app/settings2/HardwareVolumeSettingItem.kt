/*
 * Settings row that pairs a limit toggle with a maximum-volume slider and shows the bottom section
 * only while limiting is enabled. Both child rows are built once from the constructor values. Then
 * bind and bindLabels push them into the sub-views of a single item binding.
 */
package app.settings2

import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.ItemBinding
import com.dravovex.connect.R

class HardwareVolumeSettingItem(
    private val volumeLimitEnabled: Boolean,
    private val volumeLimit: Int,
    private val volumeListener: (Boolean) -> Unit,
    volumeLimitListener: (Int) -> Unit,
) : SettingItem() {

    override val layoutKey: String = R.layout.view_setting_hardware_volume.toString()

    val limitationSwitch = TwoTextRowsWithToggle(
        titleResource = R.string.settings_enable_limitation_title,
        subtitleResource = R.string.settings_enable_limitation_subtitle,
        init = volumeLimitEnabled,
        listener = { volumeListener(it) }
    )

    // Maximum volume slider: range 0..100, step 5
    val volumeLimitSlider = TwoTextRowsWithSlider(
        R.string.settings_max_volume_limitation_title,
        null,
        volumeLimit,
        0,
        100,
        5,
        volumeLimitListener
    )

    override fun bind(view: View) {
        val binding = ItemBinding.bind(view)
        volumeLimitSlider.bindLabels(binding.balanceRow.root)
        volumeLimitSlider.bind(binding.balanceRow.root)
        limitationSwitch.bind(binding.mainSection.root)
        limitationSwitch.bindLabels(binding.mainSection.root)
        // Visibility follows the constructor flag, not the live toggle, so the section shows or
        // hides only when a new item is built.
        binding.bottomSection.isVisible = volumeLimitEnabled
    }

    /**
     * Listeners are ignored, and items match only on the flag and the limit. For example, (true,
     * 50) against (true, 55) counts as a different item.
     */
    override fun isSameItem(newItem: SettingItem): Boolean =
            (newItem is HardwareVolumeSettingItem) &&
                    volumeLimitEnabled == newItem.volumeLimitEnabled &&
                    volumeLimit == newItem.volumeLimit

    /**
     * Refreshes only the labels and section visibility, leaving the controls' bound values alone.
     */
    override fun bindLabels(view: View) {
        val binding = ItemBinding.bind(view)
        limitationSwitch.bindLabels(binding.mainSection.root)
        volumeLimitSlider.bindLabels(binding.balanceRow.root)
        binding.bottomSection?.apply {
            isVisible = volumeLimitEnabled
        }
    }

    override fun release() = Unit

    override fun getLayoutRes(): Int = R.layout.view_setting_hardware_volume

}
