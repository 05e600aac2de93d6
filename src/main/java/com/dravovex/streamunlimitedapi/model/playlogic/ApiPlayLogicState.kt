/*
 * Play logic states as Jackson reads them from JSON.
 */
package com.dravovex.streamunlimitedapi.model.playlogic

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiPlayLogicState {
    /**
     * Used for unknown names only when the mapper enables enum default values.
     */
    @JsonEnumDefaultValue stopped,
    playing,
    paused,
    transitioning
}
