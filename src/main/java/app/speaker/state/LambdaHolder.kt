/*
 * Packs four two-argument callbacks into one Lambda subclass, with kind picking the behaviour and
 * the companion holding one shared instance per kind. Both arguments arrive untyped, and each
 * branch casts them.
 */
package app.speaker.state

import android.graphics.Matrix
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import kotlin.jvm.internal.Lambda

class LambdaHolder(@JvmField val kind: Int) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    override fun invoke(value: Any?, value2: Any?): Any {
        when (kind) {
            0 -> {
                val first = value as SemanticsNode
                val second = value2 as SemanticsNode
                // Missing indices count as 0f; for example, 1f against an unset index gives 1, so
                // the first node sorts after the second.
                return first.config.getOrElse(SemanticsProperties.TraversalIndex) { 0f }
                    .compareTo(second.config.getOrElse(SemanticsProperties.TraversalIndex) { 0f })
            }
            1 -> {
                val composer = value as Composer
                // Skips only when the masked value equals 0b0010 and the composer allows skipping;
                // for example, 2 matches, while 3 masks to 3 and does not.
                if (((value2 as Number).toInt() and 0b1011) == 0b0010 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 2 and 3 fill the given Matrix from the node or the view and return Unit.
            2 -> {
                (value as LayerRenderNode).getMatrix(value2 as Matrix)
                return Unit
            }
            else -> {
                (value2 as Matrix).set((value as View).matrix)
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val PAGE_COMPARATOR = LambdaHolder(0)

        @JvmField
        val DRAW_FRAME = LambdaHolder(1)

        @JvmField
        val APPLY_MATRIX = LambdaHolder(2)

        @JvmField
        val MATRIX_FROM_VIEW = LambdaHolder(3)
    }
}
