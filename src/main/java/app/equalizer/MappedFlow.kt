package app.equalizer

import app.speaker5.SpeakerDevice
import app.format.DeviceNameFormatter
import app.format.TextFormatter
import kotlinx.coroutines.flow.FlowCollector

// Formats each upstream value and passes the text on; mode 0 takes plain strings, any other mode takes devices
class MappedFlow(
    val downstream: FlowCollector<String?>,
    val formatter: TextFormatter,
    val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 casts to a non-null String, so a null upstream value throws here.
                val text = formatter.format(value as String)
                downstream.emit(text)
            }
            else -> {
                val device = value as SpeakerDevice?
                val text = (formatter as DeviceNameFormatter).format(device?.name)
                downstream.emit(text)
            }
        }
    }
}
