package app.playqueue

import kotlin.jvm.internal.Ref
import kotlin.math.min

// Items that still fit before maxIndex, capped at maxCount
internal fun remainingCount(
    maxIndex: Int,
    counterRef: Ref.IntRef,
    maxCount: Int
): suspend () -> Int = {
    min(maxIndex - 1 - counterRef.element, maxCount)
}
