/*
 * Handles a single argument in one of two ways, fixed by which constructor built the instance.
 * Kind 0 processes a change and sends to a channel target, and kind 2 registers an observer for an
 * entry and its list.
 */
@file:Suppress("UNCHECKED_CAST")

package app.compose.ui

import kotlin.jvm.internal.Lambda

class PointerInputHandler : Lambda<Any?>, Function1<Any?, Any?> {
    val kind: Int
    val source: Any?
    val target: Any?
    val reverse: Boolean

    constructor(source: Any?, target: xk.g_2, reverse: Boolean) : super(1) {
        kind = 0
        this.source = source
        this.target = target
        this.reverse = reverse
    }

    constructor(entry: o4.i_2, entries: List<*>, reverse: Boolean) : super(1) {
        kind = 2
        source = entry
        this.reverse = reverse
        target = entries
    }

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val change = value as m1.t_2
                n1.e_2.a(source as n1.d_2, change)
                // Only when x5.f_2.O(change) is false is the delta read, the change marked with
                // a(), and the delta sent. When reverse is set, b1.c_2.h(-1.0f, delta) is sent
                // instead.
                if (!x5.f_2.O(change)) {
                    val delta = x5.f_2.K0(change, false)
                    change.a()
                    val channel = target as xk.x_2
                    val sentDelta = if (reverse) b1.c_2.h(-1.0f, delta) else delta
                    channel.p(a0_2(sentDelta))
                }
                Unit
            }

            else -> {
                val entries = target as List<*>
                val entry = source as o4.i_2
                // The observer is added to entry.r before being returned inside t.q0_2 with kind 7
                // and the entry.
                val observer = p4.l_2(entry, entries, reverse)
                entry.r.a(observer)
                t.q0_2(7, entry, observer)
            }
        }
    }
}
