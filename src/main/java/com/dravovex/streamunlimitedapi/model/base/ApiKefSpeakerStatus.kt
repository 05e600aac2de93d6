/*
 * Speaker power states; Jackson reads unrecognized names as standby when its enum-default feature
 * is enabled.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiKefSpeakerStatus {
    @JsonEnumDefaultValue
    standby,
    powerOn,
    networkSetup,
    firmwareUpgrade,
}
