/*
 * Names the stream bitrate levels. unlimited is marked as Jackson's fallback for unknown names.
 */
package com.dravovex.streamunlimitedapi.model.settings

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class KefStreamBitrate {
    low, normal, high,
    @JsonEnumDefaultValue
    unlimited
}
