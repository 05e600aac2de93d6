/*
 * Kinds of play argument, written by Jackson under their constant names.
 */
package com.dravovex.streamunlimitedapi.model.request

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiPlayArgsType {
    @JsonEnumDefaultValue none,
    itemInContainer,
    container,
}
