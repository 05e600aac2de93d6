package app.hints

import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/** The connected speaker's power state (on or in standby); null while no speaker is connected. */
class HintRepository(devices: DeviceStateHolder) {
    @OptIn(ExperimentalCoroutinesApi::class)
    val powerFlow: Flow<ApiKefSpeakerStatus?> =
        devices.firmwareFlow.flatMapLatest { it?.speakerSettings?.speakerStatus?.flow ?: flowOf(null) }
}
