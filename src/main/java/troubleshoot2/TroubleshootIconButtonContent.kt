package troubleshoot2

import ac.b0_2
import com.dravovex.connect.R
import d2.s_2
import app.speaker.ui.e4_2
import app.speaker.ui.h5
import app.speaker.ui.i5_2
import app.speaker.ui.j5_2
import app.speaker.ui.m2_2
import app.settings.e_2
import app.settings.m_2
import app.settings.o2_2
import app.settings.r_2
import r1.k_2
import app.ui3.v0_2
import ui.volume.c1_2
import x5.f_2
import app.dispatch2.d0_2

/**
 * Draws one of two layouts chosen by kind. Kind 0 is the icon-and-label row placed inside
 * TroubleshootButton. Any other value is the column with a label, spacer and divider.
 */
class TroubleshootIconButtonContent(
    @JvmField val text: String,
    @JvmField val kind: Int
) : Function3<c1_2, m_2, Int, Unit> {

    fun content(scope: c1_2, composer: m_2, changed: Int) {
        val modifier = w0.m_2.b
        when (kind) {
            0 -> {
                // r.P() runs and nothing is drawn only when the bits under 0x51 equal exactly 16
                // and r.B() holds. Any other flag value draws the content.
                if ((changed and 0x51) == 16) {
                    val r = composer as r_2
                    if (r.B()) {
                        r.P()
                        return
                    }
                }
                // Question icon followed by the upper-cased label
                m2_2.a(f_2.J0(R.drawable.ic_question, composer), "", null, 0L, composer, 56, 12)
                val paddedModifier = androidx.compose.foundation.layout.a_2.r(modifier, 8f, 0.0f, 0.0f, 0.0f, 14)
                // uppercase() does not depend on the device locale, so the label is the same in
                // every language.
                h5.b(
                    text.uppercase(), paddedModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, o9.b_2.p0(composer), composer, 48, 0, 65532
                )
                return
            }
            else -> {
                if ((changed and 0x51) == 16) {
                    val r = composer as r_2
                    if (r.B()) {
                        r.P()
                        return
                    }
                }
                // Column holding the label, a spacer and a divider
                val r = composer as r_2
                r.U(-483455358)
                val arrangement = x.f_2.a
                val measurePolicy = x.r_2.a(w0.a_2.s, r)
                r.U(-1323940314)
                val compositeKeyHash = r.P
                val localMap = r.p()
                val constructor = k_2.b
                val skippable = androidx.compose.ui.layout.a_2.i(modifier)
                // When r.a is not an e_2, v1 runs and a NullPointerException ends the call before
                // any node is emitted.
                if (r.a !is e_2) {
                    s7.a_2.v1()
                    throw NullPointerException()
                }
                r.X()
                // r.O decides between creating the node with constructor and calling j0 instead.
                if (r.O) {
                    r.o(constructor)
                } else {
                    r.j0()
                }
                b0_2.S0(r, measurePolicy, k_2.f)
                b0_2.S0(r, localMap, k_2.e)
                val setHash = k_2.i
                // The hash setter runs when r.O is set or when the value from r.K() no longer
                // matches compositeKeyHash.
                if (r.O || r.K() != compositeKeyHash) {
                    k0.n_2.u(compositeKeyHash, r, compositeKeyHash, setHash)
                }
                v0_2.u(0, skippable, o2_2(r), r, 2058660585)
                val baseStyle = (r.m(j5_2.b) as i5_2).l
                val fontFamily = s_2.b
                val fontWeight = d2.d0_2.x
                val fontSize = f_2.w0(13)
                h5.b(
                    text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    d0_2.b(
                        16777176, f_2.R(R.color.text_black, r), fontSize, 0L, 0L, null, baseStyle, fontFamily,
                        fontWeight, null
                    ),
                    r, 0, 0, 65534
                )
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 4f), r)
                e4_2.a.a(null, 1f, f_2.R(R.color.black, r), r, 48, 1)
                k0.n_2.x(r, false, true, false, false)
                return
            }
        }
    }

    /**
     * Both branches go to content, which does the kind dispatch itself.
     */
    override fun invoke(p1: c1_2, p2: m_2, p3: Int) {
        when (kind) {
            0 -> content(p1, p2, p3)
            else -> content(p1, p2, p3)
        }
    }
}
