package app.ui3

import com.google.android.material.slider.Slider

/**
 * Function object whose body is chosen by [kind]: size mapping, frame time forwarding,
 * snapshot creation, slider value callbacks and exception copying.
 */
class SliderValueAdapter(
    val kind: Int,
    val callback: (Any?) -> Any?
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? = when (kind) {
        // Kinds 0 and 1 return the result wrapped back in l2.k_2, so callers get the same packed
        // type they passed in.
        0, 1 -> l2.k_2(transformPacked((p as l2.k_2).a))
        2, 5 -> {
            // Any Number is accepted; toLong drops a fractional part before the value reaches the
            // callback.
            val longValue = (p as Number).toLong()
            when (kind) {
                2 -> callback(longValue)
                // Nanoseconds to milliseconds
                else -> callback(longValue / 1000000L)
            }
        }
        3 -> {
            a.b_2.r(p)
            // Kind 3 never returns normally: after handing p to a.b_2.r it always throws.
            throw NullPointerException()
        }
        6 -> {
            val invalid = p as u0.n_2
            // The id is read and incremented under the same lock that guards the update of
            // u0.p_2.c, so concurrent calls never share an id.
            val id = synchronized(u0.p_2.b) { u0.p_2.d++ }
            u0.g_2(id, invalid, callback)
        }
        7 -> {
            val invalid = p as u0.n_2
            // The callback runs outside the lock; only the merge into u0.p_2.c is synchronized.
            val snapshot = callback(invalid) as u0.i_2
            synchronized(u0.p_2.b) {
                u0.p_2.c = u0.p_2.c.m(snapshot.d())
            }
            snapshot
        }
        9, 10,
        11, 12, 13, 14,
        15, 16, 17 -> {
            dispatchValue(p as Slider)
            Unit
        }
        else -> {
            val e = p as Throwable
            // Keeps the copy only when it carries the original message
            runCatching {
                // A failing callback or a result that is not a Throwable also yields null.
                val copy = callback(e) as Throwable
                if (e.message != copy.message && copy.message != e.toString()) null else copy
            }.getOrNull()
        }
    }

    fun dispatchValue(slider: Slider) {
        when (kind) {
            // Kinds 9, 10 and 13 truncate the float toward zero, so 2.9 becomes 2; other kinds get
            // the raw Float.
            9, 10, 13 -> callback(slider.value.toInt())
            else -> callback(slider.value)
        }
    }

    /** Keeps the upper 32 bits and replaces the lower 32 bits with the callback's result. */
    fun transformPacked(packed: Long): Long =
        AppHelpers.packSize(
            (packed shr 32).toInt(),
            (callback((packed and 0xffffffffL).toInt()) as Number).toInt()
        )
}
