/*
 * One Function1 whose index chooses among four unrelated callbacks, each casting the untyped
 * constructor fields in its own way. Index 0 draws a line at an alpha read from state. Index 1
 * adds a window to its container and configures it. Index 2 hands an entry to a consumer along
 * with the entries since the last one handled. Any other index builds an s.h0_2 from a float
 * counter kept per key. Fields that do not match the chosen index fail with ClassCastException.
 */
package app.speaker.control

import android.os.Bundle
import app.settings.o3_2
import kotlin.jvm.internal.Lambda

class OverlayActionHandler(
    private val state: Any?,
    private val source: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val index: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {

        when (index) {
            0 -> {
                val drawScope = o as r1.j0_2
                val unit = Unit
                drawScope.a()
                val animationValue = ((state as t.d_2).d() as Number).toFloat()
                // For example, 1.3 becomes 1.0, and -0.2 becomes 0.0, which skips drawing.
                val alpha = animationValue.coerceIn(0.0f, 1.0f)
                if (alpha != 0.0f) {
                    // Only the upper 32 bits of the long first.b go to source.b. For example,
                    // 0x0000000500000003 yields 5.
                    val clampedOverlayOffset = (source as e2.s_2)
                        .b(
                            ((first as e2.z_2).b shr 32).toInt()
                        )
                    val speakerValue = (second as c0.j2_2).d()
                    // If the value or its a field is null, a zero rect is used. That makes x come
                    // out as halfWidth below, and both second arguments 0.
                    val speakerRect = speakerValue?.a?.c(clampedOverlayOffset)
                        ?: b1.d_2(0.0f, 0.0f, 0.0f, 0.0f)

                    val cursorWidth = drawScope.Y(c0.u1_2.b)
                    val halfWidth = cursorWidth / 2

                    // Keep the whole cursor line inside the drawing bounds
                    val clampedPadding = (speakerRect.a + halfWidth)
                        .coerceAtMost(b1.f_2.d(drawScope.a.f()) - halfWidth)
                    // Worked example: width 100 and cursor 2, so half is 1. rect.a 99.5 gives
                    // min(100.5, 99) = 99. rect.a -3 gives min(-2, 99) = -2, which is raised to 1.
                    // If the width is below the cursor width, this lower bound wins.
                    val adjustedPadding = clampedPadding.coerceAtLeast(halfWidth)
                    // The two calls share adjustedPadding and differ only in their second
                    // argument, speakerRect.b versus speakerRect.d.
                    val paddingX = s7.a_2.m(
                        adjustedPadding,
                        speakerRect.b
                    )
                    val paddingY = s7.a_2.m(
                        adjustedPadding,
                        speakerRect.d
                    )

                    e1.h_2.v(
                        drawScope,
                        third as c1.n_2,
                        paddingX,
                        paddingY,
                        cursorWidth,
                        alpha,
                        432
                    )
                }

                return unit
            }

            1 -> {
                val effectScope = o as k0.p0_2
                val window = state as o2.t_2
                val params = window.y
                // The window is added to window.x with its own y as parameters before j is called.
                // The result is b.b_2 built from the same window and 7.
                window.x.addView(window, params)
                window.j(
                    source as () -> Unit,
                    first as o2.w_2,
                    second as String,
                    third as l2.l_2
                )
                return b.b_2(window, 7)
            }

            2 -> {
                val entry = o as o4.i_2
                val unit2 = Unit
                val ref = state as kotlin.jvm.internal.b0_2
                // ref.a is set to true on every call, whether or not the entry is found in source.
                ref.a = true

                val indexOfEntry = (source as List<*>).indexOf(entry)
                // An entry not in source gets an empty list and leaves the int ref alone.
                // Otherwise the slice runs from the stored index through the entry, and the ref
                // moves past it. For example, ref 2 with the entry at 4 gives items 2 to 4 and
                // sets the ref to 5. An entry found before the stored index makes subList throw.
                val remainingEntries = if (indexOfEntry == -1) {
                    emptyList<Any?>()
                } else {
                    val intRef = first as kotlin.jvm.internal.e0_2
                    val startIndex = intRef.a
                    val endIndex = indexOfEntry + 1
                    val subList = source.subList(startIndex, endIndex)
                    intRef.a = endIndex
                    subList
                }

                (second as o4.o_2).a(
                    entry.b,
                    third as Bundle?,
                    entry,
                    remainingEntries
                )
                return unit2
            }

            else -> {
                val scope = o as s.s_2
                val activeIds = (third as o3_2).value as List<*>

                if (activeIds.contains(scope.b())) {
                    val progressMap = state as MutableMap<Any?, Any?>

                    // A missing key is stored as 0.0 first, so every key reaching this point ends
                    // up in the map.
                    var currentValue = (progressMap[(scope.b() as o4.i_2).f] as Float?) ?: run {
                        progressMap[(scope.b() as o4.i_2).f] = 0.0f
                        0.0f
                    }

                    val isSameEntry = (scope.c() as o4.i_2).f == (scope.b() as o4.i_2).f
                    // The counter moves only when c() and b() have different keys. It goes down by
                    // one when the flag is true and up by one otherwise, so 0.0 becomes -1.0 or
                    // 1.0.
                    if (!isSameEntry) {
                        if ((source as p4.i_2).c.value as Boolean) {
                            currentValue -= 1.0f
                        } else {
                            currentValue += 1.0f
                        }
                    }

                    // The value is read under b()'s key but stored under c()'s key, so it passes
                    // from one entry to the other.
                    progressMap[(scope.c() as o4.i_2).f] = currentValue

                    return s.h0_2(
                        (first as (Any?) -> Any?).invoke(scope) as s.w0_2,
                        (second as (Any?) -> Any?).invoke(scope) as s.x0_2,
                        currentValue,
                        8
                    )
                } else {
                    // Scopes whose b() is not in the active list get the b constants with 0.0 and
                    // never touch the map.
                    return s.h0_2(
                        s.w0_2.b,
                        s.x0_2.b,
                        0.0f,
                        12
                    )
                }
            }
        }
    }
}
