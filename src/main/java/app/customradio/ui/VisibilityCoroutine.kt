package app.customradio.ui

import app.connect.work.DeviceApi

internal class VisibilityCoroutine(
    private val fragment: CustomRadiosFragment,
    private val adapter: CustomRadioAdapter
) {
    suspend operator fun invoke(value: DeviceApi?) {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden list keeps its layout space.
        if (value != null) {
            fragment.binding.mediaRows.visibility = 0
            adapter.showDevice(value)
        } else {
            fragment.binding.mediaRows.visibility = 4
        }
    }
}
