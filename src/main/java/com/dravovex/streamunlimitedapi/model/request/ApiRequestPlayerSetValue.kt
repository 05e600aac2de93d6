package com.dravovex.streamunlimitedapi.model.request

import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayerPlayMode

/**
 * Request model to set the player's play mode.
 */
data class ApiRequestPlayerSetValue(
    val playerPlayMode: ApiPlayerPlayMode
) {
    /**
     * Declared in the body, so excluded from equals, hashCode and copy.
     */
    val type = "playerPlayMode"
} // ApiRequestPlayerSetValue
