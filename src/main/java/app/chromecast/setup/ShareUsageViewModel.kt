package app.chromecast.setup

import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import app.ui4.UsageTransform
import app.firmware2.FirmwareUpdateManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ShareUsageViewModel(
    private val parentViewModel: DeviceStateHolder,
    settingsStore: FirmwareUpdateManager
) : BaseViewModel()
{
    /**
     * Emits whenever the device's share-usage value or the update state changes. A missing device
     * or state gives null.
     */
    val usageFlow = combine(
        parentViewModel.deviceFlow.map { it?.getDeviceState()?.shareUsage?.get() },
        settingsStore.updatingFlow,
        UsageTransform()
    )

    suspend fun setShareUsage(share: Boolean)
    {
        nn.d_2.a.f("onShareUsage $share")
        val deviceState = parentViewModel.deviceFlow.value
        val caps = deviceState?.getDeviceState()
        // With no device or state, the choice is dropped, but both log lines still run.
        caps?.shareUsage?.set(share)
        nn.d_2.a.a("onShareUsage completed $share")
    }
}
