/*
 * Models a float range from min to max split into equal steps, and rejects at construction any
 * range that does not divide into a whole number of steps. Every step point is computed once into
 * an array. indexOf maps a value back to its position within a small tolerance, and elementAt and
 * elementAtOrElse read points by position.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import kotlin.math.abs

data class FloatRangedSetting(
    override val min: Float,
    override val max: Float,
    override val step: Float,
    val accuracy: Float = 0.01f
): SteppedRangeSetting<Float> {
    /**
     * Initializers run in declaration order, so these checks finish before steps is built by
     * defineSteps.
     */
    init {
        require(step > ACCURACY) { "Step should be greater than 0" }
        require(step > accuracy) { "Step should be greater than accuracy ($accuracy)" }
        require(min < max && abs(max - min) > ACCURACY) { "Minimum should be smaller and NOT equal to Maximum" }
        require(abs(max - min) + ACCURACY >= step) { "Range should be bigger or equal to step" }
        val amountOfSteps = (max - min) / step
        // For example, min 0, max 1 and step 0.25 give 4.0, which passes; step 0.3 gives 3.33,
        // which fails.
        require(abs(amountOfSteps - amountOfSteps.toInt()) <= ACCURACY) { "There should be whole number of steps" }
    }

    private fun defineSteps(): Array<Float> {
        var point = min
        val points = arrayListOf(point)
        // With 0..1 and step 0.25 this yields 0, 0.25, 0.5, 0.75 and 1, which is five points, so
        // steps.size is count + 1.
        do {
            point += step
            points += point
        } while (point < max)

        check(abs(max - point) <= accuracy) { "There should be Int amount of steps" }
        return points.toTypedArray()
    }

    private val steps = defineSteps()
    val count = ((max - min) / step).toInt()
    fun indexOf(value: Float): Int {
        if (value < min || value > max) {
            return -1
        }
        for (i in steps.indices) {
            // Matching uses the shared ACCURACY, not this instance's accuracy.
            if (abs(steps[i] - value) <= ACCURACY) {
                return i
            }
        }
        return -1
    }

    fun elementAt(index: Int): Float =
        elementAtOrElse(index) {
            throw IndexOutOfBoundsException("Collection doesn't contain element at index $index.")
        }

    fun elementAtOrElse(index: Int, defaultValue: (Int) -> Float): Float {
        if (index < 0 || index >= steps.size) return defaultValue(index)
        return steps[index]
    }
}
