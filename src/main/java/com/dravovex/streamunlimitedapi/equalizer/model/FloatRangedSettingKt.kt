/*
 * Shared tolerance for float comparisons in FloatRangedSetting checks.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

const val ACCURACY = 0.000001f
