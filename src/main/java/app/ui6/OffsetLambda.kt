/*
 * Takes a width, a height and a placement block, adds the stored offsetX and offsetY, passes each
 * sum with the stored size through x5.f_2.Z or X, and hands both results, yj.w_2.a and the block
 * to w0 on the layout source's b.
 */
package app.ui6

import kotlin.jvm.internal.Lambda

class OffsetLambda(
    val layoutSource: z.v_2,
    val size: Long,
    val offsetX: Int,
    val offsetY: Int,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        width: Any?,
        height: Any?,
        placement: Any?,
    ): Any? {
        val widthValue = (width as Number).toInt()
        val heightValue = (height as Number).toInt()
        val placementBlock = placement as (Any?) -> Any?
        val constrainedWidth = x5.f_2.Z(widthValue + offsetX, size)
        val constrainedHeight = x5.f_2.X(heightValue + offsetY, size)
        val alignmentLines = yj.w_2.a
        // layoutSource must at runtime be a z.w_2, or the cast throws ClassCastException.
        return (layoutSource as z.w_2).b.w0(constrainedWidth, constrainedHeight, alignmentLines, placementBlock)
    }
}
