/*
 * One Function1 whose index selects an editing or cursor behaviour; the companion instances fix
 * the index for each use. Indexes 7 to 12 go through computeSelection. It reads a position from
 * the low 32 bits of selection.f and returns an e2.h_2 built from two ints, one always 0, or null
 * when no value is available. Indexes 5 and 6 call selection.l with a position found by k_2.t or
 * k_2.s. Index 3 fills a keyframe spec, 13 rebuilds a scroller state from a list, and unknown
 * indexes return Unit.
 */
package app.speaker.control

import kotlin.jvm.internal.Lambda

class TextEditAction(val index: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Indexes 7, 9 and 11 put the position minus the found value in the first argument. 8, 10 and
     * 12 put the found value minus the position in the second. For example, position 10 with
     * selection.d() 6 gives e2.h_2(4, 0). Any index other than 7 to 11 takes the selection.a()
     * branch.
     */
    fun computeSelection(selection: e0.q0_2): e2.h_2? {
        val action = index
        var command: e2.h_2? = null
        when (action) {
            7 -> {
                val range = selection.f
                // The mask keeps only the low 32 bits, so 0x0000000300000007 gives 7. Unlike the
                // other branches, this one never returns null.
                val v = (4294967295L and range).toInt() -
                    kotlin.jvm.internal.k_2.t((4294967295L and range).toInt(), selection.g.a)
                return e2.h_2(v, 0)

            }

            8 -> {
                val text = selection.g.a
                val range = selection.f
                val s = kotlin.jvm.internal.k_2.s((4294967295L and range).toInt(), text)
                // A -1 from k_2.s leaves command null, and the caller receives null.
                if (s != -1) command = e2.h_2(0, s - (4294967295L and selection.f).toInt())
                return command
            }

            9 -> {
                val number: Number? = selection.d()
                val i = number
                // A null from selection.d() returns null; the same holds for c(), b() and a()
                // below.
                if (i != null)
                    command = e2.h_2((4294967295L and selection.f).toInt() - i.toInt(), 0)
                return command
            }

            10 -> {
                val number: Number? = selection.c()
                val i = number
                if (i != null)
                    command = e2.h_2(0, i.toInt() - (4294967295L and selection.f).toInt())
                return command
            }

            11 -> {
                val number: Number? = selection.b()
                val i = number
                if (i != null)
                    command = e2.h_2((4294967295L and selection.f).toInt() - i.toInt(), 0)
                return command
            }

            else -> {
                val number: Number? = selection.a()
                val i = number
                if (i != null)
                    command = e2.h_2(0, i.toInt() - (4294967295L and selection.f).toInt())
                return command
            }
        }
    }

    override fun invoke(o1: Any?): Any? {
        val unit = Unit
        when (index) {
            // Any Number is converted to Long, so 3.9 becomes 3.
            0 -> return (o1 as Number).toLong()
            1 -> return unit
            2 -> return unit
            3 -> {
                // Blinking cursor: visible for the first half of each 1000 ms cycle
                val keyframes = o1 as t.s0_2
                keyframes.a = 1000
                keyframes.a(0, 1.0f)
                keyframes.a(499, 1.0f)
                keyframes.a(500, 0.0f)
                keyframes.a(999, 0.0f)
                return unit
            }

            4 -> return unit
            5 -> {
                val selection = o1 as e0.q0_2
                // cache.a is cleared first on every path, even when the text is empty.
                val cache = selection.e
                cache.a = null
                val hasText = selection.g.a.length > 0
                if (hasText) {
                    // When selection.e() is true, the position comes from k_2.t; otherwise it
                    // comes from k_2.s. Index 6 uses the reverse pairing. A result of -1 leaves
                    // the selection unchanged.
                    if (selection.e()) {
                        cache.a = null
                        if (selection.g.a.length > 0) {
                            val t1 = kotlin.jvm.internal.k_2.t(
                                (4294967295L and selection.f).toInt(),
                                selection.g.a
                            )
                            if (t1 != -1) selection.l(t1, t1)
                        }
                        return unit
                    } else
                        cache.a = null
                    if (selection.g.a.length > 0) {
                        val s = kotlin.jvm.internal.k_2.s(
                            (4294967295L and selection.f).toInt(),
                            selection.g.a
                        )
                        if (s != -1) selection.l(s, s)
                    }
                }
                return unit
            }

            6 -> {
                val selection = o1 as e0.q0_2
                val cache = selection.e
                cache.a = null
                val hasText = selection.g.a.length > 0
                if (hasText) {
                    if (selection.e()) {
                        cache.a = null
                        if (selection.g.a.length > 0) {
                            // Both arguments to selection.l get the same found position.
                            val s = kotlin.jvm.internal.k_2.s(
                                (4294967295L and selection.f).toInt(),
                                selection.g.a
                            )
                            if (s != -1) selection.l(s, s)
                        }
                        return unit
                    } else
                        cache.a = null
                    if (selection.g.a.length > 0) {
                        val t1 = kotlin.jvm.internal.k_2.t(
                            (4294967295L and selection.f).toInt(),
                            selection.g.a
                        )
                        if (t1 != -1) selection.l(t1, t1)
                    }
                }
                return unit
            }

            7 -> return computeSelection(o1 as e0.q0_2)
            8 -> return computeSelection(o1 as e0.q0_2)
            9 -> return computeSelection(o1 as e0.q0_2)
            10 -> return computeSelection(o1 as e0.q0_2)
            11 -> return computeSelection(o1 as e0.q0_2)
            12 -> return computeSelection(o1 as e0.q0_2)
            13 -> {
                // Restores the saved [isVertical, offset] pair
                val list = o1 as List<*>
                // Item 1 chooses the orientation and item 0 is the offset. A list shorter than two
                // items throws IndexOutOfBoundsException.
                val orientation = if (list[1] as Boolean) v.i1_2.Vertical else v.i1_2.Horizontal
                val offset = list[0] as Float
                return c0.h2_2(orientation, offset)
            }

            else -> return unit
        }
    }

    companion object {
        /**
         * Indexes 0 and 4 have no instance here. Index 14 falls through to the Unit default.
         */
        @JvmField
        val EMPTY_PLACEMENT = TextEditAction(1)

        @JvmField
        val SKIP_PLACEMENT = TextEditAction(2)

        @JvmField
        val CURSOR_KEYFRAMES = TextEditAction(3)

        @JvmField
        val MOVE_CURSOR_LEFT = TextEditAction(5)

        @JvmField
        val MOVE_CURSOR_RIGHT = TextEditAction(6)

        @JvmField
        val DELETE_PREVIOUS_CHAR = TextEditAction(7)

        @JvmField
        val DELETE_NEXT_CHAR = TextEditAction(8)

        @JvmField
        val DELETE_PREVIOUS_WORD = TextEditAction(9)

        @JvmField
        val DELETE_NEXT_WORD = TextEditAction(10)

        @JvmField
        val DELETE_TO_LINE_START = TextEditAction(11)

        @JvmField
        val DELETE_TO_LINE_END = TextEditAction(12)

        @JvmField
        val RESTORE_SCROLLER_POSITION = TextEditAction(13)

        @JvmField
        val IGNORE_TEXT_FIELD_VALUE = TextEditAction(14)
    }
}
