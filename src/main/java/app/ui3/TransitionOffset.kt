/*
 * Invoke maps a TransitionPhase to a packed size for kind 0 or to a packed offset for other kinds,
 * using the owner's enter and exit changeSize data and its alignments. The time field is the
 * starting packed value: kind 0 transforms it, and kind 1 passes it to both alignments.
 */
package app.ui3

/** Computes the size (kind 0) or the alignment offset (other kinds) for a transition phase. */
class TransitionOffset(
    val owner: TransitionState,
    val time: Long,
    val kind: Int
) : (Any?) -> Any? {

    fun resolveOffset(phase: TransitionPhase): Long = when (kind) {
        // Kind 1 returns the constant l2.i_2.b unless both alignments are set and differ, and the
        // phase is PostExit with an exit changeSize.
        1 -> if (owner.alignment == null) {
            l2.i_2.b
        } else if (owner.currentAlignment() == null) {
            l2.i_2.b
        } else if (owner.alignment == owner.currentAlignment()) {
            l2.i_2.b
        } else {
            when (phase) {
                TransitionPhase.PreEnter -> l2.i_2.b
                TransitionPhase.Visible -> l2.i_2.b
                TransitionPhase.PostExit -> {
                    val changeSize = owner.exit.data.changeSize
                    if (changeSize != null) {
                        val targetSize = (changeSize.size.invoke(l2.k_2(time)) as l2.k_2).a
                        val currentOffset = (owner.currentAlignment()!! as w0.g_2).a(time, targetSize, l2.l_2.Ltr)
                        val originalOffset = (owner.alignment!! as w0.g_2).a(time, targetSize, l2.l_2.Ltr)
                        // Each packed half is subtracted separately, so current (30, 20) minus
                        // original (10, 5) gives (20, 15).
                        AppHelpers.packOffset(
                            (currentOffset shr 32).toInt() - (originalOffset shr 32).toInt(),
                            (currentOffset and 0xffffffffL).toInt() - (originalOffset and 0xffffffffL).toInt()
                        )
                    } else {
                        l2.i_2.b
                    }
                }
            }
        }
        else -> when (phase) {
            // Kinds other than 1 give l2.i_2.b for every phase.
            TransitionPhase.PreEnter, TransitionPhase.Visible, TransitionPhase.PostExit -> l2.i_2.b
        }
    }

    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val phase = p as TransitionPhase
                // Visible keeps time unchanged. PreEnter and PostExit run it through the enter or
                // exit size function when one exists.
                var size = time
                when (phase) {
                    TransitionPhase.PreEnter -> {
                        val sizeFunction = owner.enter.data.changeSize?.size
                        if (sizeFunction != null) {
                            size = (sizeFunction.invoke(l2.k_2(size)) as l2.k_2).a
                        }
                    }
                    TransitionPhase.Visible -> {}
                    TransitionPhase.PostExit -> {
                        val sizeFunction = owner.exit.data.changeSize?.size
                        if (sizeFunction != null) {
                            size = (sizeFunction.invoke(l2.k_2(size)) as l2.k_2).a
                        }
                    }
                }
                l2.k_2(size)
            }
            else -> {
                val phase = p as TransitionPhase
                val offset = resolveOffset(phase)
                l2.i_2(offset)
            }
        }
    }
}
