/*
 * Adds a fixed increment between allowed values to the bounded contract.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

interface SteppedRangeSetting<T>: RangedSetting<T> where T: Number, T: Comparable<T> {
    val step: T
}
