/*
 * Holds one speaker's identity, model, firmware and host; port may be null.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.dravovex.streamunlimitedapi.model.DeviceModel

data class KefSpeaker(
    val id: String,
    val name: String,
    val model: DeviceModel,
    val firmwareVersion: FirmwareVersion,
    val host: String,
    val port: Int?
)
