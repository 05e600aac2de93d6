/*
 * Jackson person kinds; none is the fallback for unrecognized names.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiRolesPersonType {
    @JsonEnumDefaultValue
    none,
    musicArtist,
}
