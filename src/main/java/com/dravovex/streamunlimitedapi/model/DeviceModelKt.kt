/*
 * Builds a DeviceModel from a code, using Unknown when no model matches.
 */
@file:JvmName("DeviceModelKt")

package com.dravovex.streamunlimitedapi.model

fun deviceModel(modelCode: String): DeviceModel {
    return DeviceModel(
            modelCode,
            SpeakerModel.fromCode(modelCode)
    )
}
