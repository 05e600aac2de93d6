/*
 * Packs many two-argument callbacks into one class, with first and second carrying the captured
 * values. invoke handles kinds 0, 1, 3, 5, 15, 16 and 17 itself. It sends every other kind to
 * invokeComposable, passing arg2 as an Int. Kinds 3 and 5 go through measure, and kind 3 creates a
 * kind 2 instance whose composable body later calls the content with the measured scope. Each kind
 * must be built with first and second of the types its branch casts to, or the cast throws
 * ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package app.compose.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dravovex.connect.R
import com.dravovex.connect.connectivityerror.ConnectivityErrorsHeaderFragment
import app.settings.o3_2
import app.connect.work.z3_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * One class for several unrelated lambdas; [kind] selects the body that runs.
 */
class ComposeLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Each branch first checks whether changed and 0xb equals 2 and composerImpl.B() returns true.
     * In that case it calls composerImpl.P() and returns without running its body.
     */
    fun invokeComposable(composer: k0.m_2, changed: Int) {
        when (kind) {
            // Reached from the instance that measure builds for kind 3: first is that kind's
            // content lambda and second the x.q_2 wrapping scope and constraints.
            2 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                (first as Function3<Any?, Any?, Any?, Any?>).invoke(second as x.q_2, composer, 0)
            }

            4 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // first supplies the item provider through b, and second is the cached entry
                // holding key a and last known index c.
                val factory = first as z.q_2
                val itemProvider = factory.b.invoke() as y.l_2
                val cachedContent = second as z.p_2
                var index = cachedContent.c
                val listItemProvider = itemProvider as y.n_2
                val itemCount = listItemProvider.c()
                val key = cachedContent.a
                // The cached index is stale when the item moved; look it up again by key.
                if (index >= itemCount || listItemProvider.d(index) != key) {
                    // For example, a cached index 5 with itemCount 3, or an index now holding
                    // another key, is replaced by a lookup of the key. A lookup result of -1
                    // leaves cachedContent.c as it was and makes hasItem false.
                    index = listItemProvider.d.b(key)
                    if (index != -1) {
                        cachedContent.c = index
                    }
                }
                val hasItem = index != -1
                val composerImpl = composer as k0.r_2
                // ia.m1_2.l runs only when hasItem is true; otherwise q receives the result of
                // h(hasItem). In both cases the W call here is matched by the w call after the
                // branch.
                composerImpl.W(hasItem)
                val hasItemChanged = composerImpl.h(hasItem)
                if (hasItem) {
                    ia.m1_2.l(listItemProvider, factory.a, index, cachedContent.a, composerImpl, 0)
                } else {
                    composerImpl.q(hasItemChanged)
                }
                composerImpl.w()
                k0.t_2.b(key, q.w_2(cachedContent, 15), composerImpl)
            }

            6 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val stateHolder = first as z.m0_2
                val holder: t0.j_2 = vk.f0_2.X(composer)
                // The holder is stored in stateHolder.b before second runs, so the content invoked
                // next already sees it.
                stateHolder.b.setValue(holder)
                (second as Function3<Any?, Any?, Any?, Any?>).invoke(stateHolder, composer, 8)
            }

            7 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // When first is null, c0.e_2.b is called with second; otherwise first is invoked.
                // Each branch opens with its own number through U and closes with t(false).
                val content = first as Function2<Any?, Any?, Any?>?
                if (content == null) {
                    val composerImpl = composer as k0.r_2
                    composerImpl.U(1275643845)
                    c0.e_2.b(second as w0.p_2, composerImpl, 0)
                    composerImpl.t(false)
                } else {
                    val composerImpl = composer as k0.r_2
                    composerImpl.U(1275643915)
                    content.invoke(composerImpl, 0)
                    composerImpl.t(false)
                }
            }

            8 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                a.b_2.r(first)
                throw NullPointerException()
            }

            9 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val visible = (first as p1.z_2).f.getValue() as Boolean
                val content = second as Function2<Any?, Any?, Any?>
                val composerImpl = composer as k0.r_2
                // Uses the same W, h and w bracket as kind 4: the Boolean is read from first's
                // state on every run, and content runs only while it is true.
                composerImpl.W(visible)
                val visibleChanged = composerImpl.h(visible)
                if (visible) {
                    content.invoke(composerImpl, 0)
                } else {
                    composerImpl.q(visibleChanged)
                }
                composerImpl.w()
            }

            10 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ni.e_2.B0(first as String, second as String, composer)
            }

            11 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                f0.h2_2.a(
                    k2.b_2.a, u.x0_2(15, first as k0.f1_2, second as Array<Any?>), null, null, null, null, 0L, 0L,
                    null, composer, 6, 508
                )
            }

            12 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // first is the popup layout, and second is the value handed to the content built
                // below.
                val semanticsModifier = w1.l_2.a(w0.m_2.b, false, o2.b_2.e)
                val popupLayout = first as o2.t_2
                val onSizeChanged = o2.i_2(popupLayout, 1)
                // Kept invisible until the popup can be positioned.
                val modifier = androidx.compose.ui.draw.a_2.a(
                    semanticsModifier.j(p1.v0_2(onSizeChanged)),
                    if (popupLayout.canCalculatePosition) 1.0f else 0.0f
                )
                // content is built before any group opens, and runs later inside the layout node
                // with changed flag 6.
                val content = vk.f0_2.E(composer, 606497925, o2.c_2(second as o3_2, 2))
                val composerImpl = composer as k0.r_2
                // The U(1406149896), U(-1323940314), X() and U(2058660585) calls are closed by the
                // four t calls at the end, latest first. Keep their count and order matched when
                // editing.
                composerImpl.U(1406149896)
                val measurePolicy = o2.e_2.c
                composerImpl.U(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.p()
                val constructor = r1.k_2.b
                val skippableModifier = androidx.compose.ui.layout.a_2.i(modifier)
                if (composerImpl.a !is k0.e_2) {
                    s7.a_2.v1()
                    throw NullPointerException()
                }
                composerImpl.X()
                // When composerImpl.O is true, a node is created from constructor; otherwise j0()
                // is called instead.
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.j0()
                }
                ac.b0_2.S0(composerImpl, measurePolicy, r1.k_2.f)
                ac.b0_2.S0(composerImpl, localMap, r1.k_2.e)
                val setCompositeKeyHash = r1.k_2.i
                // The hash is written whenever O is true, or when K() differs from the value read
                // from composerImpl.P above.
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    k0.n_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                skippableModifier.invoke(k0.o2_2(composerImpl), composerImpl, 0)
                composerImpl.U(2058660585)
                content.invoke(composerImpl, 6)
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
            }

            13 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                (first as p4.m_2).u.invoke(second as o4.i_2, composer, 8)
            }

            14 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val entry = first as o4.i_2
                val destination = entry.b as p4.h_2
                destination.t.invoke(second as s.m_2, entry, composer, 72)
            }

            else -> {
                // Every kind that reaches invokeComposable without its own branch lands here. It
                // passes the delete_account_action string and a handler built from the o4.c0_2 in
                // first and the Context in second.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ni.e_2.f(
                    s7.a_2.v2(R.string.delete_account_action, composer),
                    ug.b_2(first as o4.c0_2, second as Context, 1),
                    composer,
                    0
                )
            }
        }
    }

    /**
     * Kind 3 wraps scope and constraints in x.q_2 and builds a kind 2 ComposeLambda that calls
     * second with that wrapper. It passes that lambda through s0.c_2 to scope.C for the
     * measurables, then lets first measure them. Every other kind, which from invoke means only 5,
     * builds a z.w_2 from first and scope, and the result comes from second.
     */
    fun measure(scope: p1.j1_2, constraints: Long): p1.m0_2 {
        return when (kind) {
            3 -> {
                val constraintsScope = x.q_2(scope, constraints)
                val contentLambda = ComposeLambda(2, second as Function3<Any?, Any?, Any?, Any?>, constraintsScope)
                val measurables = scope.C(Unit, s0.c_2(-1945019079, contentLambda, true))
                (first as p1.l0_2).c(scope, measurables, constraints)
            }

            else -> {
                val measureScope = z.w_2(first as z.q_2, scope)
                (second as Function2<Any?, Any?, Any?>).invoke(measureScope, l2.a_2(constraints)) as p1.m0_2
            }
        }
    }

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when (kind) {
            0 -> {
                // change goes to n1.e_2.a with first before change.a() is called. The offset
                // carried by arg2 is then stored in the LongRef in second for the caller to read.
                val change = arg1 as m1.t_2
                val offset = (arg2 as b1.c_2).a
                n1.e_2.a(first as n1.d_2, change)
                change.a()
                (second as Ref.LongRef).element = offset
                Unit
            }

            1 -> {
                // The difference between the new value and the last stored value is passed to the
                // r1_2 in second, and the result is added back. For example, previous 10 and value
                // 25 pass 15; if a returns 12, previous becomes 22, so the next frame is measured
                // from 22.
                val value = (arg1 as Number).toFloat()
                (arg2 as Number).toFloat()
                val previous = first as Ref.FloatRef
                val previousValue = previous.element
                previous.element = (second as r1_2).a(value - previousValue) + previousValue
                Unit
            }

            3, 5 -> measure(arg1 as p1.j1_2, (arg2 as l2.a_2).a)

            15 -> {
                val prependHint = arg1 as q4.w_2
                val appendHint = arg2 as q4.w_2
                // first picks the side: PREPEND writes second into arg1's a, and any other value
                // writes it into arg2's a. A null second still overwrites that field but skips
                // b.d.
                if ((first as q4.d0_2) == q4.d0_2.PREPEND) {
                    val hint = second as z3_2?
                    prependHint.a = hint
                    if (hint != null) {
                        prependHint.b.d(hint)
                    }
                } else {
                    val hint = second as z3_2?
                    appendHint.a = hint
                    if (hint != null) {
                        appendHint.b.d(hint)
                    }
                }
                Unit
            }

            16 -> {
                val error = arg1 as rc.g_2
                val view = arg2 as wc.j1_2
                nn.d_2.a.f("Updating Error banner for " + error + " " + error.a)
                // P0 receives error only when the list in first contains it; otherwise it receives
                // null with the same view.
                if ((first as List<*>).contains(error)) {
                    ConnectivityErrorsHeaderFragment.P0(second as ConnectivityErrorsHeaderFragment, error, view)
                } else {
                    ConnectivityErrorsHeaderFragment.P0(second as ConnectivityErrorsHeaderFragment, null, view)
                }
                Unit
            }

            17 -> {
                val holder = arg1 as ee.u_2
                val item = arg2 as ue.p0_2
                val adapter = first as ee.e0_2
                val binding = holder.u as wc.v1_2
                // first is the adapter and second the listener; both go into the click handler
                // attached to the root below.
                val onClick = p4.w_2(12, adapter, second as ue.q0_2)
                val root: View = binding.a
                val density = root.context.resources.displayMetrics.density
                val paddingLeft = root.paddingLeft
                // Vertical padding is 8 times density, truncated to pixels: density 2.0 gives 16
                // on top and bottom, while left and right keep their current values.
                val verticalPadding = (8 * density).toInt()
                root.setPadding(paddingLeft, verticalPadding, root.paddingRight, verticalPadding)
                val artwork: ImageView = binding.b
                val image = item.c
                if (image != null) {
                    artwork.visibility = View.VISIBLE
                    val id = image.a_3
                    if (id == "new") {
                        artwork.setImageResource(R.drawable.icon_create_playlist)
                    } else {
                        // Request twice the view size, or 1024 while the view is not laid out yet.
                        val width = artwork.width * 2
                        val height = artwork.height * 2
                        // For a view laid out at 150 by 0 pixels, the requested size becomes
                        // 300x1024.
                        val requestWidth = width.takeIf { it > 0 } ?: 1024
                        val requestHeight = height.takeIf { it > 0 } ?: 1024
                        val builder = StringBuilder("http://AIRABLE_APP_ID.airable.io/id/")
                        s.v0_2.y(builder, image.b, "/playlist/", id, "/image/")
                        ni.e_2.L0(
                            artwork,
                            builder.append(requestWidth).append("x").append(requestHeight).toString(),
                            R.dimen.artwork_in_list_corner_radius,
                            R.drawable.ic_music_playlist_placeholder,
                            8
                        )
                    }
                } else {
                    // GONE rather than INVISIBLE, so the artwork takes no layout space when there
                    // is no image.
                    artwork.visibility = View.GONE
                }
                binding.d.setText(item.b)
                root.setOnClickListener(ee.b_2(2, onClick, item))
                binding.c.setVisibility(View.GONE)
                Unit
            }

            else -> {
                // arg1 must be a k0.m_2 and arg2 a Number here, since both are cast before the
                // call.
                invokeComposable(arg1 as k0.m_2, (arg2 as Number).toInt())
                Unit
            }
        }
    }
}
