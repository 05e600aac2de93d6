/*
 * Lists stream states, and unrecognized JSON strings map to unknown when Jackson's default-value
 * feature is enabled.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiMqaState {
    @JsonEnumDefaultValue
    unknown,
    off,
    valid,
    studio,
    authored,
    rendering,
    core,
    test,
}
