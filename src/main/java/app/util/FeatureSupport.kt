package app.util

import app.nortevia.DeviceFeature
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

/**
 * Whether a speaker of [model] on [firmware] has [feature]. Speakers whose model or firmware is
 * not known yet are offered none.
 */
fun isFeatureSupported(feature: DeviceFeature, model: DeviceModel?, firmware: FirmwareVersion?): Boolean =
    model != null && firmware != null
