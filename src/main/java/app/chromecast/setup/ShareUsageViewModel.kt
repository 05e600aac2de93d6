/*
 * Exposes the speaker's share-usage setting, combined with the firmware-updating state, as one
 * flow, and writes the user's choice to the speaker's device state.
 */
package app.chromecast.setup

import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import app.ui4.UsageTransform
import app.firmware2.FirmwareUpdateManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import timber.log.Timber

class ShareUsageViewModel(
    private val parentViewModel: DeviceStateHolder,
    settingsStore: FirmwareUpdateManager
) : BaseViewModel()
{
    /**
     * Re-emits whenever either the firmware device or the updating state changes; with no speaker,
     * or no share-usage entry, the setting reaching UsageTransform is null.
     */
    val usageFlow = combine(
        parentViewModel.firmwareFlow.map { it?.getDeviceState()?.shareUsage?.get() },
        settingsStore.updatingFlow,
        UsageTransform()
    )

    suspend fun setShareUsage(share: Boolean)
    {
        Timber.i("onShareUsage $share")
        // Reads only the current value, so with no speaker the write is skipped and only the logs
        // show the call.
        val deviceState = parentViewModel.firmwareFlow.value
        val caps = deviceState?.getDeviceState()
        caps?.shareUsage?.set(share)
        Timber.d("onShareUsage completed $share")
    }
}
