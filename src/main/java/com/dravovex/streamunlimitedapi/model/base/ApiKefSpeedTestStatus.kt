/*
 * Speed test progress states; unrecognized JSON names read as idle under Jackson's enum-default
 * setting.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiKefSpeedTestStatus {
    @JsonEnumDefaultValue
    idle,
    inProgress,
    finished,
    error
}
