package app.device

import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

/**
 * What a speaker of a given model and firmware offers. Either may be unknown while the speaker is
 * still being resolved, and then nothing that depends on them is offered.
 */
class DeviceSchedule(val model: DeviceModel?, val firmware: FirmwareVersion?) {
    /**
     * The speaker reported its model and firmware over its API, so its app features (settings,
     * grouping) can be offered.
     */
    fun isInAppMode(): Boolean = model != null && firmware != null

    /** Multi-room grouping is an app feature of the speaker. */
    val isGroupingEnabled: Boolean get() = isInAppMode()
}
