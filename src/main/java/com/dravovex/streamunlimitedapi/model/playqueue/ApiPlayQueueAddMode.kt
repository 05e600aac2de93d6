/*
 * Queue insertion positions, each carrying its string code in rawValue.
 */
package com.dravovex.streamunlimitedapi.model.playqueue

enum class ApiPlayQueueAddMode(val rawValue: String) {
    NOW("0"),

    AFTER_CURRENT("1"),

    APPEND("2");
}
