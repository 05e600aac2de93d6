/*
 * A MotionDurationScale element that always reports a scale factor of 1.0. get, plus and minusKey
 * defer to the interface defaults, and fold applies the operation once to this element.
 */
package app.speaker.control

import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

object UnitDensity : MotionDurationScale {
    override val scaleFactor: Float
        get() = 1.0f

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return super.get(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return super.minusKey(key)
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }
}
