/*
 * Lists the channel assignments. right is marked as Jackson's fallback for unrecognised values.
 */
package com.dravovex.streamunlimitedapi.settings.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class MasterChannelMode {
    left, @JsonEnumDefaultValue
    right, leftright
}
