/*
 * Accepts one argument, casts it to y1.b0_2 and does nothing else.
 */
package app.speaker.control

import kotlin.jvm.internal.Lambda

object NoOpConsumer : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        val layoutResult = o as y1.b0_2
    }
}
