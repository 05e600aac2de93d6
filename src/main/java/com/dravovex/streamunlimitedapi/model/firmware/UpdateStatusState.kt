/*
 * Update states. idle is the constant Jackson can fall back to for unrecognised names when the
 * mapper enables enum defaults.
 */
package com.dravovex.streamunlimitedapi.model.firmware

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class UpdateStatusState {
    @JsonEnumDefaultValue idle,
    newUpdateAvailable,
    downloaded,
    downloading,
    checkingForUpdate
}
