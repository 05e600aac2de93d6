package troubleshoot2

import ac.b0_2
import androidx.compose.foundation.layout.LayoutWeightElement
import com.dravovex.connect.R
import app.speaker.ui.h5
import app.speaker.ui.m0_2
import app.speaker.ui.m2_2
import h0.u_2
import app.settings.e_2
import app.settings.m_2
import app.settings.o2_2
import app.settings.r_2
import lambdas.ComposeLambda
import navigation.NavControllerLambda
import o4.o_2
import recompose.RestartLambda
import app.ui3.v0_2
import scaffold.NavScaffold
import troubleshoot.TroubleshootModel
import vk.f0_2
import ui.volume.k_2
import x5.f_2

object TroubleshootContent {

    /**
     * Three fixed entries. Each pairs a drawable, a title string resource and a distinct tag
     * string.
     */
    @JvmField
    val troubleshootModels = o9.b_2.x0(
        arrayOf(
            TroubleshootModel(R.drawable.lsx_2, R.string.model_sp4025, "troubleshootModel4025"),
            TroubleshootModel(R.drawable.lsx, R.string.model_sp4017, "troubleshootModel4017"),
            TroubleshootModel(R.drawable.lsx_na, R.string.troubleshoot_model_lsx, "troubleshootModel4041")
        )
    )

    @JvmStatic
    fun TroubleshootScreen(navController: o_2, composer: m_2, changed: Int) {
        val r = composer as r_2
        r.V(-626916666)
        NavScaffold.screen(navController, f0_2.E(r, 1590633808, NavControllerLambda(navController, 25)), r, 56)
        val scope = r.v()
        // r.v() may return null, and then no lambda is stored. Otherwise the lambda keeps
        // navController and the caller's original changed value.
        if (scope != null) {
            scope.d = RestartLambda(navController, changed, 27)
        }
    }

    @JvmStatic
    fun TroubleshootButton(text: String, onClick: () -> Unit, composer: m_2, changed: Int) {
        val r = composer as r_2
        r.V(-1415983444)
        // Example with changed 0: r.g(text) true gives 4, and r.i(onClick) false adds 16, so dirty
        // is 20. 20 and 0x5b is 16, not 18, so the button is drawn. r.B() is consulted only when
        // the masked value is 18, for instance 2 plus 16.
        val textDirty = if ((changed and 0xe) == 0) {
            (if (r.g(text)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 0x70 hold the onClick state. If the caller already set any of them, they are kept
        // and r.i is not called.
        val dirty = if ((changed and 0x70) == 0) textDirty or (if (r.i(onClick)) 32 else 16) else textDirty
        if ((dirty and 0x5b) == 18 && r.B()) {
            r.P()
        } else {
            // Full-size Box centring the button
            val fillModifier = androidx.compose.foundation.layout.c_2.c(w0.m_2.b, 1.0f)
            val center = w0.a_2.c
            r.U(733328855)
            val measurePolicy = k_2.c(center, false, r)
            r.U(-1323940314)
            val compositeKeyHash = r.P
            val localMap = r.p()
            val constructor = r1.k_2.b
            val skippable = androidx.compose.ui.layout.a_2.i(fillModifier)
            // Without an e_2 in r.a, v1 runs and a NullPointerException stops the call.
            if (r.a !is e_2) {
                s7.a_2.v1()
                throw NullPointerException()
            }
            r.X()
            if (r.O) {
                r.o(constructor)
            } else {
                r.j0()
            }
            b0_2.S0(r, measurePolicy, r1.k_2.f)
            b0_2.S0(r, localMap, r1.k_2.e)
            val setHash = r1.k_2.i
            if (r.O || r.K() != compositeKeyHash) {
                k0.n_2.u(compositeKeyHash, r, compositeKeyHash, setHash)
            }
            v0_2.u(0, skippable, o2_2(r), r, 2058660585)
            val contentPadding = m0_2.a
            val colors = m0_2.a(f_2.R(R.color.surface_background, r), c1.r_2.i, r, 48, 12)
            // Continuing the example, dirty 20 shifted right by 3 is 2, masking with 0xe keeps 2,
            // and or 0x30000000 gives 0x30000002.
            b0_2.i(
                onClick, null, false, null, m0_2.b(0f, 0.0f, 0.0f, 0.0f, r, 30), null, null, colors, null,
                f0_2.E(r, -772787166, TroubleshootIconButtonContent(text, 0)), r,
                ((dirty shr 3) and 0xe) or 0x30000000, 366
            )
            k0.n_2.x(r, false, true, false, false)
        }
        val scope = r.v()
        if (scope != null) {
            // Kind 0 makes the stored lambda call TroubleshootButton again with the same text,
            // onClick and changed or 1.
            scope.d = TroubleshootContentLambda(text, onClick, changed, 0)
        }
    }

    @JvmStatic
    fun ModelItem(model: TroubleshootModel, onClick: () -> Unit, composer: m_2, changed: Int) {
        val r = composer as r_2
        r.V(1215482371)
        val modelDirty = if ((changed and 0xe) == 0) {
            (if (r.g(model)) 4 else 2) or changed
        } else {
            changed
        }
        // Uses the same flag rule as TroubleshootButton, with model in bits 0xe and onClick in
        // bits 0x70.
        if (((if ((changed and 0x70) == 0) modelDirty or (if (r.i(onClick)) 32 else 16) else modelDirty) and 0x5b) == 18 && r.B()) {
            r.P()
        } else {
            val modifier = w0.m_2.b
            val fillModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            // Remembered interaction source for the clickable row
            r.U(-1068409457)
            val cached = r.K()
            // On the first pass r.K() returns k0.l_2.a, so a new source comes from v0_2.t. On
            // later passes the value returned by r.K() is reused.
            val interactionSource = (if (cached === k0.l_2.a) v0_2.t(r) else cached) as w.m_2
            r.t(false)
            val clickableModifier = androidx.compose.foundation.a_2.h(
                fillModifier, interactionSource, u_2.a(true, 0.0f, r, 6, 6), false,
                s7.a_2.v2(R.string.troubleshoot_model_accessibility, r), null, onClick, 20
            )
            val centerVertically = w0.a_2.q
            r.U(693286680)
            val measurePolicy = x.b1_2.a(x.f_2.a, centerVertically, r)
            r.U(-1323940314)
            val compositeKeyHash = r.P
            val localMap = r.p()
            val constructor = r1.k_2.b
            val skippable = androidx.compose.ui.layout.a_2.i(clickableModifier)
            if (r.a !is e_2) {
                s7.a_2.v1()
                throw NullPointerException()
            }
            r.X()
            if (r.O) {
                r.o(constructor)
            } else {
                r.j0()
            }
            b0_2.S0(r, measurePolicy, r1.k_2.f)
            b0_2.S0(r, localMap, r1.k_2.e)
            val setHash = r1.k_2.i
            if (r.O || r.K() != compositeKeyHash) {
                k0.n_2.u(compositeKeyHash, r, compositeKeyHash, setHash)
            }
            v0_2.u(0, skippable, o2_2(r), r, 2058660585)
            val iconModifier = androidx.compose.foundation.layout.c_2.g(modifier, 84f)
            androidx.compose.foundation.a_2.c(
                f_2.J0(model.icon, r), "", iconModifier, null, null, 0.0f, null, r, 440, 120
            )
            val title = s7.a_2.v2(model.title, r)
            val style = o9.b_2.p0(r)
            val titleModifier = androidx.compose.foundation.layout.a_2.r(modifier, 8f, 0.0f, 0.0f, 0.0f, 14)
            // A weight must be greater than zero. Weight 1.0 with fill true lets the title take
            // the width left between the icon and the forward arrow.
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            h5.b(
                title, titleModifier.j(LayoutWeightElement(o9.b_2.K(1.0f, Float.MAX_VALUE), true)), 0L, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, r, 0, 0, 65532
            )
            m2_2.a(f_2.J0(R.drawable.ic_forward_arrow, r), "", null, 0L, r, 56, 12)
            k0.n_2.x(r, false, true, false, false)
        }
        val scope = r.v()
        if (scope != null) {
            // The stored lambda keeps model, onClick and the caller's original changed value.
            scope.d = ComposeLambda(model, onClick, changed, 12)
        }
    }
}
