/*
 * Ranged setting whose allowed values come from an explicit list.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

interface ListedRangedSetting<T>: RangedSetting<T> where T: Number, T: Comparable<T> {
    val values: List<T>
}
