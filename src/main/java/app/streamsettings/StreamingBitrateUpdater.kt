package app.streamsettings

import app.settings2.StreamingQualityState
import app.stream.EqProfileService
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import kotlinx.coroutines.flow.first

/**
 * Applies the choice through the current state's setter.
 */
suspend fun updateStreamingBitrate(viewModel: PerformanceViewModel, streamingBitrate: KefStreamBitrate) {
    // A null state or setter skips applying.
    val firstOrNull: StreamingQualityState? = viewModel.settingsFlow.first()
    (firstOrNull?.streamingQuality as? EqProfileService<KefStreamBitrate>)?.setValue(streamingBitrate)
}
