/*
 * Audio item kinds are matched by their JSON name, and unknown values can fall back to none.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiRolesAudioType {
    @JsonEnumDefaultValue
    none,
    musicTrack,
    audioBroadcast,
    audioBook,
    notification,
}
