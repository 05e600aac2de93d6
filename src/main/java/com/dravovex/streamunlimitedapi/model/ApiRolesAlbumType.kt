/*
 * Album kinds are matched by their JSON name, with none as Jackson's fallback for unknown values.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiRolesAlbumType {
    @JsonEnumDefaultValue
    none,
    music,
    photo,
}
