package app.speakerinfo

import app.nortevia.DeviceFeature
import app.speaker5.SpeakerDevice
import app.util.isFeatureSupported
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

/** The model and firmware of a speaker, as the settings rows decide what to offer. */
class SpeakerInfo(val speakerModel: DeviceModel?, val firmwareVersion: FirmwareVersion?) {
    fun supportsResetVolume(): Boolean =
        isFeatureSupported(DeviceFeature.RESET_VOLUME, speakerModel, firmwareVersion)
}

/** The info of [device], with nothing known when there is no speaker. */
fun speakerInfo(device: SpeakerDevice?): SpeakerInfo = SpeakerInfo(device?.model, device?.firmwareVersion)
