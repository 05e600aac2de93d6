/*
 * Holds a treble amount in exactly one of two versioned forms. Construction throws
 * IllegalArgumentException if both forms are set or if neither is.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import app.equalizer3.TrebleAmountV1
import app.equalizer3.TrebleAmountV2

data class TrebleAmount(
    val v1: TrebleAmountV1? = null,
    val v2: TrebleAmountV2? = null
) {
    init {
        require(!(v1 == null && v2 == null)) {
            "Both values are NULL. One should be not null"
        }
        require(!(v1 != null && v2 != null)) {
            "Both values are NOT NULL. Only one should be not null"
        }
    }
}
