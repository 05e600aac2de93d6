/*
 * Measure block that always measures its child with the incoming constraints. When scope.W() is
 * true and isEnabled rejects the current value of state.c, it reports a 0×0 layout; otherwise it
 * reports the child's measured size. The child is placed through LayoutPlaceLambda(1, …) in every
 * case.
 */
package app.ui3

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda
import app.ui5.s1_2

class SizeAnimationLambda(val isEnabled: (Any?) -> Boolean, val state: s1_2<*>) :
    Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {


    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as MeasureScope
        val size = (p2 as Measurable).measure(p3 as Constraints)
        val animatedSize = if (scope.W()) {
            val value = state.c.value
            if (isEnabled(value).not()) {
                IntSize.Zero
            } else {
                IntSize(size.width, size.height)
            }
        } else {
            IntSize(size.width, size.height)
        }
        return scope.layout(
            animatedSize.width,
            animatedSize.height,
            emptyMap(),
            LayoutPlaceLambda(1, size),
        )
    }

}
