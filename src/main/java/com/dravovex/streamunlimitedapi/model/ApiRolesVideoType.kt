/*
 * Jackson video kinds; unrecognized names can deserialize to none instead.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiRolesVideoType {
    @JsonEnumDefaultValue
    none,
    movie,
    videoBroadcast,
    musicVideoClip
}
