package app.chromecast.setup

import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import app.ui4.UsageTransform
import kotlinx.coroutines.flow.map
import timber.log.Timber

class ShareUsageViewModel(
    private val parentViewModel: DeviceStateHolder
) : BaseViewModel()
{
    /**
     * Reads the device's share-usage value for each connection. A missing device or state gives
     * null, which the transform turns into false.
     */
    val usageFlow = parentViewModel.firmwareFlow.map { it?.getDeviceState()?.shareUsage?.get() }
        .map(UsageTransform())

    suspend fun setShareUsage(share: Boolean)
    {
        Timber.i("onShareUsage $share")
        val deviceState = parentViewModel.firmwareFlow.value
        val caps = deviceState?.getDeviceState()
        // With no device or state, the choice is dropped, but both log lines still run.
        caps?.shareUsage?.set(share)
        Timber.d("onShareUsage completed $share")
    }
}
