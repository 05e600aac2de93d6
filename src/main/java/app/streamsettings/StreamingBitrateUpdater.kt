package app.streamsettings

import app.settings2.StreamingQualityState
import app.stream.EqProfileService
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import kotlinx.coroutines.flow.first

/**
 * Reports the choice first, then applies it through the current state's setter.
 */
suspend fun updateStreamingBitrate(viewModel: PerformanceViewModel, streamingBitrate: KefStreamBitrate) {
    viewModel.repository.reportSettings(streamBitrate = streamingBitrate)
    // A null state or setter skips applying, though the report was already sent.
    val firstOrNull: StreamingQualityState? = viewModel.settingsFlow.first()
    (firstOrNull?.streamingQuality as? EqProfileService<KefStreamBitrate>)?.setValue(streamingBitrate)
}
