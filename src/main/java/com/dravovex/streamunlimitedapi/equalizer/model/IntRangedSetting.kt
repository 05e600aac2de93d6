/*
 * Integer version of FloatRangedSetting, backed by a Kotlin IntProgression that does the index
 * work; indexOf returns -1 for values that are not on the progression.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

data class IntRangedSetting(
    override val min: Int,
    override val max: Int,
    override val step: Int,
) : SteppedRangeSetting<Int>
{
    /**
     * The step infix throws IllegalArgumentException unless step is positive.
     */
    private val progression = (min .. max) step step

    fun indexOf(value: Int) = progression.indexOf(value)
    fun elementAt(index: Int): Int {
        return progression.elementAt(index)
    }

    fun elementAtOrElse(index: Int, defaultValue: (Int) -> Int) = progression.elementAtOrElse(index, defaultValue)
}
