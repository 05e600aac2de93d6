package app.speaker2

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class FactoryResetJob(
    private val viewModel: SpeakerSettingsViewModel,
    private val device: SpeakerDevice
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only the current networkNameSource value is used; a null connection or API skips the
     * factory-reset request.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.networkNameSource.first() as SpeakerConnection?)?.api
            ?.request(Unit::class.java, ApiPath.factoryReset, "{}")
        // The speaker is forgotten even when no connection was available for the reset request.
        viewModel.forgetSpeaker(device)
    }
}
