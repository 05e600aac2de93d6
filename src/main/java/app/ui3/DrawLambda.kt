/*
 * A single callable whose invoke branches on kind and returns Unit. Each branch casts target, the
 * two packed longs and origin to different types, so the object must be built with values that fit
 * its kind.
 */
package app.ui3

/** Places a placeable with a layer at the summed offsets (kind 0) or draws content and a rectangle. */
class DrawLambda(
    val target: Any?,
    private val x: Long,
    private val y: Long,
    private val origin: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                p as p1.y0_2
                val placeable = target as p1.z0_2
                // Each long packs two 32-bit ints with the high half first, and the halves are
                // summed pairwise: x=(3 shl 32) or 4 with y=(10 shl 32) or 20 gives position (13,
                // 24).
                val layerBlock = origin as (Any?) -> Any?
                p1.y0_2.j(
                    placeable,
                    (x shr 32).toInt() + (y shr 32).toInt(),
                    (x and 0xffffffffL).toInt() + (y and 0xffffffffL).toInt(),
                    0.0f,
                    layerBlock
                )
            }
            else -> {
                val drawScope = p as r1.j0_2
                drawScope.a()
                e1.h_2.r0(drawScope, target as c1.n_2, x, y, 0.0f, origin as e1.i_2, 104)
            }
        }
        return Unit
    }
}
