/*
 * Play mode values as Jackson reads them; unknown names may fall back to normal.
 */
package com.dravovex.streamunlimitedapi.model.playlogic

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiPlayerPlayMode {
    @JsonEnumDefaultValue normal,
    repeatOne,
    repeatAll,
    shuffle,
    shuffleRepeatOne,
    shuffleRepeatAll
}
