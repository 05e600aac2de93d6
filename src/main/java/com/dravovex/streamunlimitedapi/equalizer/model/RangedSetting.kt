/*
 * Base contract for numeric settings bounded by comparable min and max.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

interface RangedSetting<T> where T: Number, T: Comparable<T> {
    val min: T
    val max: T
}
