/*
 * Bundles many unrelated two-argument callbacks into one function object, where the integer `kind`
 * chooses which callback runs and what `target` is cast to. `invoke` is the only entry point: it
 * switches on `kind` and either handles the case inline or forwards typed arguments to a helper
 * method, which switches on `kind` again. Each helper's `else` branch covers the kinds that
 * `invoke` routes to it and are not listed explicitly. A `kind` paired with the wrong `target` or
 * argument types fails at the first `as` cast with a ClassCastException. The adapter keeps no
 * mutable state of its own; every effect lands on `target` or on the arguments.
 */
package app.ui3

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.layout.LayoutWeightElement
import app.speaker.control.q1_2
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.streamunlimitedapi.model.bluetooth.ApiBluetoothState
import app.speaker.ui.h5
import app.crashreport.m1_2
import java.util.Locale
import app.settings.b2_2
import app.settings.h2_2
import app.settings.o2_2
import kotlin.coroutines.resume
import app.settings2.SwitchLinkItem
import app.connect.work.z3_2
import app.browser.RemovableMediaItem
import app.browser.ResourceIcon
import app.browser.UrlIcon
import app.ui.binding.ListItemIconTextBinding

/**
 * Extends Lambda with arity 2 and implements Function2, so one instance can be passed wherever a
 * two-argument lambda is expected. `target` and `kind` are fixed at construction, and every call
 * with the same pair takes the same branch.
 */
class CallbackAdapter(val target: Any, val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Forwards the new checked state to the callback held by `target`. Kind 27 goes to a switch
     * item, 28 to a checkbox item, and every other kind (29 and up, by way of invoke's `else`) is
     * treated as a SwitchLinkItem.
     */
    fun handleCheckedChange(button: CompoundButton, checked: Boolean) {
        when (kind) {
            27 -> (target as app.settings2.SwitchSettingItem).onToggle.invoke(checked)
            28 -> (target as app.settings2.CheckboxSettingItem).onToggle.invoke(checked)
            else -> (target as SwitchLinkItem).onLinkClick.invoke(checked)
        }
    }

    /**
     * Both branches hide the progress bar (8 is View.GONE) and show the text view (0 is
     * View.VISIBLE) before setting its text. Kind 23 describes an input source and kind 24
     * describes a Bluetooth state.
     */
    fun bindMessageState(bar: ProgressBar, view: TextView) {
        when (kind) {
            23 -> { bar.visibility = 8; view.visibility = 0; val context = view.context
                // Resolves the source's name resource and upper-cases it with the default locale,
                // then inserts it into the format string. The source name therefore follows the
                // device language and case rules.
                view.text = context.getString(R.string.playback_not_available_in_mode, context.getString((target as inputsource.InputSource).nameRes).uppercase(Locale.getDefault()))
            }
            else -> { bar.visibility = 8; val state = target as ApiBluetoothState; view.visibility = 0
                // The checks run in a fixed priority order. A state that is both pairable and
                // discovering shows the pairable text. The not-connected text appears only when
                // all four flags are false.
                view.setText(if (state.connected) R.string.remote_bluetooth_connected
                    else if (state.pairable) R.string.remote_bluetooth_pairable
                    else if (state.discoverable) R.string.remote_bluetooth_discoverable
                    else if (state.discovering) R.string.remote_bluetooth_discovering
                    else R.string.remote_bluetooth_not_connected)
            }
        }
    }

    /**
     * Each kind casts `target` to a different BrowserFragment class. When getBrowserScreen()
     * returns null, the safe call skips showDialog and the dialog is not shown.
     */
    fun showDialogFragment(dialogFragment: com.dravovex.connect.mediabrowser.MediaBrowserDialog, tag: String) {
        when (kind) {
            17 -> (target as app.customradio.ui.BrowserFragment).getBrowserScreen()?.showDialog(dialogFragment, tag)
            18 -> (target as app.browse.BrowserFragment).getBrowserScreen()?.showDialog(dialogFragment, tag)
            19 -> (target as app.mediabrowser.BrowserFragment).getBrowserScreen()?.showDialog(dialogFragment, tag)
            else -> (target as app.mediabrowser2.BrowserFragment).getBrowserScreen()?.showDialog(dialogFragment, tag)
        }
    }

    /**
     * Receives the changed set for kinds 6, 7 and 8. Kind 6 records it under a lock, kind 7 hands
     * it straight to `p`, and kind 8 queues it in an atomic reference without locking.
     */
    fun notifyChanged(set: Set<Any?>) {
        when (kind) {
            // All reads and writes happen while `b.b` is locked. The set is recorded only when
            // `b.r.value` compares at or after `b2_2.Idle`; otherwise `e` is null and nothing is
            // resumed.
            6 -> { val b = target as h2_2
                val e = kotlin.synchronized(b.b) {
                    if (b.r.value.compareTo(b2_2.Idle) >= 0) {
                        // An m0.c_2 set is read by index from its array `b` up to its count `a`,
                        // not through an iterator. Both loops apply the same filter: elements that
                        // are not u0.h0_2 are always added to `b.g`, and u0.h0_2 elements only
                        // when `c(1)` returns true.
                        if (set is m0.c_2<*>) { val b3 = set.b; var i = 0; val n = set.a
                            while (i < n) { val o = b3[i] as Any; if (o !is u0.h0_2 || o.c(1)) b.g.add(o); i++ }
                        } else for (o in set) { if (o !is u0.h0_2 || o.c(1)) b.g.add(o) }
                        b.u()
                    } else null
                }
                // Runs after the synchronized block has exited, so the continuation returned by
                // `b.u()` is resumed without `b.b` held. It runs only when the locked branch
                // produced a non-null continuation.
                e?.resume(Unit)
            }
            // Kind 7 passes the set through unchanged.
            7 -> (target as xk.k_2).p(set)
            else -> { val b = target as u0.a0_2
                // Merges the new set into the pending value in `b.b`. Null becomes the set itself,
                // a single Set becomes a two-element list, and a List gets the set appended. For
                // example, sets A, B and C arriving in turn leave A, then [A, B], then [A, B, C].
                // Any other pending type raises the error below.
                while (true) { val b3 = b.b; val o = b3.get()
                    val collection: Collection<Any?> = when {
                        o == null -> set
                        o is Set<*> -> listOf(o, set)
                        o is List<*> -> (o as Collection<Any?>) + listOf(set)
                        else -> k0.t_2.h("Unexpected notification")
                    }
                    // retry the swap while no other change has replaced the pending value
                    do {
                        // Only the call whose compare-and-set succeeds continues. It checks
                        // `u0.a0_2.a(b)` and, if that returns true, builds a `t.k0_2` from `b` and
                        // 16 and passes it to `b.a`. If another writer has replaced the pending
                        // value, the outer loop re-reads it and rebuilds the merged collection.
                        if (b3.compareAndSet(o, collection)) {
                            if (u0.a0_2.a(b)) { val k0 = t.k0_2(b, 16); b.a.invoke(k0) }
                            return
                        }
                    } while (b3.get() === o)
                }
            }
        }
    }

    /**
     * Draws content for kinds 10, 13, 14, 15 and 22. Each branch starts the same way: when `i1 and
     * 11` equals 2 (for example i1 = 2, but not i1 = 3) and `r.B()` returns true, it calls `r.P()`
     * and returns without drawing.
     */
    fun renderContent(m: k0.m_2, i1: Int) {
        // Zero is passed as the third argument to each layout content lambda in the kind 22
        // branch.
        val integer = 0
        val b = w0.m_2.b
        when (kind) {
            // Kind 10 delegates entirely to the target's `a`, passing the composer and 8.
            10 -> { if ((i1 and 11) == 2) { val r = m as k0.r_2; if (r.B()) { r.P(); return } }
                (target as s1.a_2).a(m, 8)
            }
            13 -> { if ((i1 and 11) == 2) { val r = m as k0.r_2; if (r.B()) { r.P(); return } }
                // Kind 13 resolves the item's title through `ni.e_2.v0` before inserting it into
                // the remove-dialog message. The text, the style from `o9.b_2.a0` and the composer
                // are the only non-default arguments to `h5.b`.
                val g = (target as RemovableMediaItem).title
                val b4 = s1.a1_2.b
                val r = m as k0.r_2
                h5.b(x5.f_2.Q0(r).getString(R.string.home_radio_and_podcasts_remove_dialog_message, ni.e_2.v0(g, r.m(b4))),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, o9.b_2.a0(r), r,
                        0, 0, 65534)
            }
            14 -> { if ((i1 and 11) == 2) { val r = m as k0.r_2; if (r.B()) { r.P(); return } }
                // Kind 14 builds the same message, but inserts the FavoriteItem title directly
                // without resolving it.
                h5.b(x5.f_2.Q0(m).getString(R.string.home_radio_and_podcasts_remove_dialog_message, (target as FavoriteItem).title),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, o9.b_2.a0(m), m,
                        0, 0, 65534)
            }
            15 -> { if ((i1 and 11) == 2) { val r = m as k0.r_2; if (r.B()) { r.P(); return } }
                val q = target as rd.SourceTileItem
                // Picks the drawing path from the source type. InputSource sources draw their own
                // icon through `ni.e_2.e`. Any other source draws `q.iconRes` through `a_2.c` with
                // size 48. Each path is wrapped in its own `r.U` key and a closing `r.t(false)`,
                // so the two alternatives stay distinct.
                val z = q.source is inputsource.InputSource
                val b4 = q.title
                if (z) { val r = m as k0.r_2; r.U(-1293937400)
                    ni.e_2.e(null, (q.source as inputsource.InputSource).icon, c1.r_2.h, ni.e_2.v0(b4, r.m(s1.a1_2.b)), r, 384, 1)
                    r.t(false)
                } else { val r = m as k0.r_2; r.U(-1293936936)
                    // The value 48 is used twice: as the modifier size passed to `c_2.g` and as
                    // the size passed to `o9.b_2.V` for the icon resource.
                    val f1 = 48f
                    val p = androidx.compose.foundation.layout.c_2.g(b, f1)
                    androidx.compose.foundation.a_2.c(o9.b_2.V(q.iconRes, f1, r), ni.e_2.v0(b4, r.m(s1.a1_2.b)), p,
                            null, null, 0.0f, null, r, 392, 120)
                    r.t(false)
                }
            }
            else -> { if ((i1 and 11) == 2) { val r = m as k0.r_2; if (r.B()) { r.P(); return } }
                // Kind 22 builds the feature-flag screen. `h1` is read from the view model's
                // uiState through `m1_2.W` and is later passed with the fragment to the list
                // content.
                val h = target as qa.toggles.FeatureFlagsFragment; val h1 = m1_2.W(h.viewModel.value.uiState, m)
                // Builds one colour that is reused twice: in the list content and in the warning
                // swatch remembered below.
                val d1 = androidx.compose.ui.graphics.a_2.d(255, 127, 127, 127)
                val a = i0.b_2.a(x5.f_2.R(R.color.colorPrimary, m), m, 14)
                val c2 = androidx.compose.foundation.layout.c_2.c
                val r = m as k0.r_2
                // Opens the first of three nested layouts. Each one follows the same steps: the
                // `U` keys, capture of `P` and `p()`, node creation or reuse, the two `S0`
                // updates, the conditional `n_2.u`, the content call and a final `U`. The three
                // `k0.n_2.x` calls at the end close them in reverse order, so adding or removing a
                // layout means changing that count too.
                r.U(-483455358)
                val s2 = w0.a_2.s
                val l0 = x.r_2.a(s2, r)
                r.U(-1323940314)
                val i2 = r.P
                val locals = r.p()
                val b4 = r1.k_2.b
                val content = androidx.compose.ui.layout.a_2.i(c2)
                // Computed once and reused by all three layouts. When `r.a` is not a `k0.e_2`,
                // each layout calls `s7.a_2.v1()` before going on.
                val z = r.a is k0.e_2
                if (!z) {
                    s7.a_2.v1()
                }
                r.X()
                // When `r.O` is true a new node is created with the factory `b4`; otherwise
                // `r.j0()` is called.
                if (r.O) r.o(b4) else r.j0()
                val f1 = r1.k_2.f
                ac.b0_2.S0(r, l0, f1)
                val e1 = r1.k_2.e
                ac.b0_2.S0(r, locals, e1)
                val i3 = r1.k_2.i
                // `k0.n_2.u` runs when inserting or when the stored value no longer equals the key
                // `i2` captured above.
                if (r.O || r.K() != i2) {
                    k0.n_2.u(i2, r, i2, i3)
                }
                content.invoke(o2_2(r), r, integer)
                r.U(2058660585)
                // The weight is the constant 1.0, so this check always passes.
                require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
                // The flag list gets a weight of 1.0 inside the column. Its content is built by
                // `u.u_2` from the state, the shared colour, the fragment and the primary colour
                // `a`.
                ac.b0_2.r(LayoutWeightElement(o9.b_2.K(1.0f, Float.MAX_VALUE), true), null, null, false, null,
                        null, null, false, u.u_2(h1, d1, h, a), r, 0, 254)
                // The second layout is the footer. It uses the base modifier passed through
                // `c_2.c` with 1.0 and padded with 16 and 8, and it holds the reboot note and the
                // warning row.
                val p = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.c(b, 1.0f), 16f, 8f)
                r.U(-483455358)
                val l01 = x.r_2.a(s2, r)
                r.U(-1323940314)
                val i4 = r.P
                val locals1 = r.p()
                val content1 = androidx.compose.ui.layout.a_2.i(p)
                if (!z) {
                    s7.a_2.v1()
                }
                r.X()
                if (r.O) r.o(b4) else r.j0()
                ac.b0_2.S0(r, l01, f1)
                ac.b0_2.S0(r, locals1, e1)
                if (r.O || r.K() != i4) {
                    k0.n_2.u(i4, r, i4, i3)
                }
                content1.invoke(o2_2(r), r, integer)
                r.U(2058660585)
                i0.k0_2.b("* - Requires app reboot", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, o9.b_2.c0(r), r, 6, 0, 65534)
                // The third layout is built with `x.b1_2.a` and alignment `q1` instead of
                // `x.r_2.a`. It lays out the swatch, the icon and the forced-enable note.
                val q1 = w0.a_2.q
                r.U(693286680)
                val l02 = x.b1_2.a(x.f_2.a, q1, r)
                r.U(-1323940314)
                val i5 = r.P
                val locals2 = r.p()
                val content2 = androidx.compose.ui.layout.a_2.i(b)
                if (!z) {
                    s7.a_2.v1()
                }
                r.X()
                if (r.O) r.o(b4) else r.j0()
                ac.b0_2.S0(r, l02, f1)
                ac.b0_2.S0(r, locals2, e1)
                if (r.O || r.K() != i5) {
                    k0.n_2.u(i5, r, i5, i3)
                }
                content2.invoke(o2_2(r), r, integer)
                r.U(2058660585)
                val p1 = androidx.compose.foundation.layout.c_2.g(b, 12f)
                r.U(1859238855)
                // Remembers the swatch's drawing function. It is built with `c0.c_2(2, d1)` and
                // stored through `g0` only when the slot holds the empty marker `k0.l_2.a`; later
                // passes reuse the stored function.
                var o5 = r.K()
                if (o5 === k0.l_2.a) {
                    o5 = c0.c_2(2, d1)
                    r.g0(o5)
                }
                val l = o5 as Function1<*, *>
                r.t(false)
                androidx.compose.foundation.a_2.b(p1, l, r, 54)
                i0.r_2.b(j8.d_2.m(), "Warning example", null, c1.r_2.b(c1.r_2.c, 0.9f), r, 3120, 4)
                i0.k0_2.b(" - Forced enable. May lead to crash or wrong behavior", null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, o9.b_2.c0(r), r, 6, 0, 65534)
                // Closes the three layouts opened above, innermost first.
                k0.n_2.x(r, false, true, false, false)
                k0.n_2.x(r, false, true, false, false)
                k0.n_2.x(r, false, true, false, false)
            }
        }
    }

    /**
     * Throughout this file a Long's high 32 bits are read with `shr 32` and its low 32 bits with
     * the `0xffffffffL` mask. Kind 1 passes only the low half to `w0.f_2.a` and puts the result
     * second, with 0 first. Kind 3 passes only the high half and puts the result first, with 0
     * second. For l1 = 0x0000000A00000014, kind 1 uses 20 and kind 3 uses 10. Kind 2 passes the
     * whole value through.
     */
    fun computeOffset(l1: Long, l: l2.l_2): Long = when (kind) {
        1 -> s7.a_2.k(0, (target as w0.f_2).a(0, (l1 and 0xffffffffL).toInt()))
        2 -> (target as w0.g_2).a(0L, l1, l)
        else -> s7.a_2.k((target as w0.e_2).a(0, (l1 shr 32).toInt(), l), 0)
    }

    /**
     * Kind 5 forwards the raw value to `q1_2.f`. Kind 12 consumes the change with `change.a()` and
     * updates the drag state: offset, bounds, remover hover, target slot and drop position, in
     * that order, because each step reads the one before.
     */
    fun onPointerEvent(change: m1.t_2, l1: Long) {
        when (kind) {
            5 -> { (target as q1_2).f(l1) }
            else -> { change.a()
                val o0 = target as app.dispatch.DragDropState
                // `k3` is built from the two components of `l1`, each passed through `om.a_2.w0`,
                // and acts as the movement delta for this event.
                val k3 = s7.a_2.k(om.a_2.w0(b1.c_2.d(l1)), om.a_2.w0(b1.c_2.e(l1)))
                val n0 = o0.draggedItem()
                // With no dragged item, the event is consumed and nothing else changes.
                if (n0 != null) {
                    val q1 = o0.dragOffset
                    val a3 = q1.value.a_3
                    // Adds the delta half by half. High halves are summed separately from low
                    // halves, so one sum cannot carry into the other. For example, an offset of
                    // (10, 20) plus a delta of (3, -4) gives (13, 16).
                    val k4 = s7.a_2.k((a3 shr 32).toInt() + (k3 shr 32).toInt(), (a3 and 0xffffffffL).toInt() + (k3 and 0xffffffffL).toInt())
                    q1.value = l2.i_2(k4)
                    val n01 = o0.draggedItem()
                    val c2 = if (n01 != null) o0.layoutInfo().itemLayouts[n01]?.bounds else null
                    // The dragged bounds are the item's laid-out bounds shifted by the accumulated
                    // offset. They are null when the dragged item has no layout entry.
                    val j = if (c2 != null) { val a32 = q1.value.a_3
                        val i1 = (a32 shr 32).toInt(); val i2 = (a32 and 0xffffffffL).toInt()
                        l2.j_2(c2.a_3 + i1, c2.b + i2, c2.c + i1, c2.d + i2)
                    } else null
                    val t1 = o0.draggedBounds
                    t1.value = j
                    val value = t1.value
                    // The centre on each axis is the midpoint between the two edges; left 100 and
                    // right 200 give 150. The item counts as over the remover only when the bounds
                    // exist, the remover is enabled and the remover bounds contain that centre.
                    val z = if (value != null && o0.removerEnabled.value) o0.removerBounds.value.a(s7.a_2.k((value.c - value.a_3) / 2 + value.a_3, (value.d - value.b) / 2 + value.b)) else false
                    val w = o0.isOverRemover
                    w.value = z
                    val value1 = t1.value
                    val l3 = o0.dividerBounds
                    // key of the slot under the centre of the dragged item
                    val n04: Any? = if (value1 == null) null else run search@{
                        val k5 = s7.a_2.k((value1.c - value1.a_3) / 2 + value1.a_3, (value1.d - value1.b) / 2 + value1.b)
                        val n03 = o0.draggedItem()
                        if (n03 != null && n03.isRemovable && w.value) return@search "Remover"
                        if (l3.value.a(k5)) return@search "Divider"
                        val b5 = l3.value.b
                        val i2 = (k5 and 0xffffffffL).toInt()
                        if (b5 > i2) {
                            o0.visibleRows.forEachIndexed { i, q0 ->
                                if (i2 >= q0.top && i2 <= q0.bottom) {
                                    val i5 = o0.columns.indexOfFirst { (k5 shr 32).toInt() in it.left..it.right }
                                    if (i5 < 0) return@search null
                                    if (i5 <= q0.itemCount - 1) {
                                        // The key index is row times column count plus column.
                                        // With 4 columns, row 1 and column 2 give 6. The key is
                                        // used only if that index is below visibleCount. A centre
                                        // past the end of a partial row, or past the last visible
                                        // item, maps to the after-last-visible marker.
                                        val i6 = o0.columns.size * i + i5
                                        if (i6 < o0.visibleCount()) return@search o0.layoutInfo().keys.getOrNull(i6)
                                    }
                                    return@search "afterLastVisibleLayoutId"
                                }
                            }
                        }
                        if (l3.value.d < i2) {
                            // With no hidden rows, anything below the divider maps to the divider.
                            if (o0.hiddenRows.isEmpty()) return@search "Divider"
                            o0.hiddenRows.forEachIndexed { i, q0 ->
                                if (i2 >= q0.top && i2 <= q0.bottom) {
                                    val i5 = o0.columns.indexOfFirst { (k5 shr 32).toInt() in it.left..it.right }
                                    if (i5 < 0) return@search null
                                    if (i5 <= q0.itemCount - 1) {
                                        // Hidden keys are read from visibleCount + 1 onward. With
                                        // 5 visible items, 4 columns, row 0 and column 1, the
                                        // index is 0 + 6 + 1 = 7.
                                        val i6 = o0.visibleCount() + 1
                                        val key = o0.layoutInfo().keys.getOrNull(o0.columns.size * i + i6 + i5)
                                        if (key != null) return@search key
                                    }
                                    return@search "afterLastHiddenLayoutId"
                                }
                            }
                        }
                        null
                    }
                    // Hovering over the dragged item's own slot clears both the current key and
                    // the target index.
                    val d1 = n04 == n0
                    val r = o0.targetIndexState
                    if (d1) { o0.currentTargetKey = null; r.value = null }
                    else if (n04 != o0.currentTargetKey) {
                        // The target and drop position are recomputed only when the slot under the
                        // centre changes, not on every move inside the same slot.
                        o0.currentTargetKey = n04
                        if (n04 != null) {
                            // -5 and -10 mark the slots after the last visible and the last hidden item
                            r.value = when { n04 == "afterLastVisibleLayoutId" -> -5; n04 == "afterLastHiddenLayoutId" -> -10; else -> o0.layoutInfo().keys.indexOf(n04) }
                            if (n04 == "Remover") o0.dropPosition = s7.a_2.k(-10, 0)
                            else {
                                val integer = o0.targetIndex(); val b4 = o0.visibleCount()
                                // The cases are checked in order. A target equal to visibleCount
                                // uses the divider's `a_3` and `d` (the final `else`). Target -5
                                // drops after the last visible item. Target -10 drops after the
                                // last hidden item. Any other target drops beside that item's
                                // bounds.
                                if (integer == null || integer != b4) {
                                    val integer2 = o0.targetIndex()
                                    if (integer2 == null || integer2 != -5) {
                                        val integer3 = o0.targetIndex()
                                        if (integer3 != null && integer3 == -10) {
                                            // Falls back to the divider's `a_3` and `d` when no
                                            // hidden DragItem has bounds. The item spacing is then
                                            // added to the first half.
                                            val entry = o0.layoutInfo().lastOrNull { val key = it.key; key is app.dispatch.DragItem && key.isHidden }
                                            val c3 = entry?.value?.bounds
                                            val k5 = if (c3 != null) s7.a_2.k(c3.c, c3.b)
                                            else { val value3 = l3.value; s7.a_2.k(value3.a_3, value3.d) }
                                            val k6 = s7.a_2.k(o0.itemSpacing, 0)
                                            o0.dropPosition = s7.a_2.k((k5 shr 32).toInt() + (k6 shr 32).toInt(), (k5 and 0xffffffffL).toInt() + (k6 and 0xffffffffL).toInt())
                                            return
                                        }
                                        val x0 = o0.layoutInfo()
                                        val intValue = o0.targetIndex()!!
                                        val c3 = x0.itemLayouts[x0.keys.getOrNull(intValue)]?.bounds
                                        if (c3 != null) {
                                            val intValue1 = o0.targetIndex()!!
                                            val intValue2 = o0.dragStartIndex.value!!
                                            val b5 = c3.b
                                            // Moving to an earlier index places the marker at the
                                            // target's `a_3` minus the spacing; otherwise it goes
                                            // at `c` plus the spacing. With spacing 8, `a_3` 100
                                            // and `c` 200, that gives 92 or 208.
                                            val k5 = if (intValue1 < intValue2) { val k6 = s7.a_2.k(c3.a_3, b5); val k7 = s7.a_2.k(o0.itemSpacing, 0)
                                                s7.a_2.k((k6 shr 32).toInt() - (k7 shr 32).toInt(), (k6 and 0xffffffffL).toInt() - (k7 and 0xffffffffL).toInt())
                                            } else { val k6 = s7.a_2.k(c3.c, b5); val k7 = s7.a_2.k(o0.itemSpacing, 0)
                                                s7.a_2.k((k6 shr 32).toInt() + (k7 shr 32).toInt(), (k6 and 0xffffffffL).toInt() + (k7 and 0xffffffffL).toInt())
                                            }
                                            o0.dropPosition = k5
                                        }
                                    } else { val x = o0.layoutInfo(); val i1 = o0.visibleCount() - 1
                                        // The -5 case uses the last visible item's `c` and `b`,
                                        // shifted by the spacing. If that item has no bounds, the
                                        // drop position is left unchanged.
                                        val c3 = x.itemLayouts[x.keys.getOrNull(i1)]?.bounds
                                        val i = if (c3 != null) l2.i_2(s7.a_2.k(c3.c, c3.b)) else null
                                        if (i != null) { val k5 = s7.a_2.k(o0.itemSpacing, 0); val a32 = i.a_3
                                            o0.dropPosition = s7.a_2.k((a32 shr 32).toInt() + (k5 shr 32).toInt(), (a32 and 0xffffffffL).toInt() + (k5 and 0xffffffffL).toInt())
                                        }
                                    }
                                } else { val value2 = l3.value
                                    o0.dropPosition = s7.a_2.k(value2.a_3, value2.d)
                                }
                            }
                        }
                    }
                } }
        }
    }

    /**
     * Dispatches on `kind`: it casts both arguments to the types that branch expects and returns
     * Unit, null, a Boolean, an Int or a wrapped value depending on the case.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (kind) {
            0 -> { val n0 = p0 as s.n0_2; val n01 = p1 as s.n0_2
                // Kind 0 is true only when both states are PostExit and the target's `a.d` flag is
                // false.
                n0 == s.n0_2.PostExit && n01 == s.n0_2.PostExit && !(target as s.x0_2).a.d }
            // Kinds 1 to 3 unwrap the packed value from `l2.k_2.a` and wrap the computed offset
            // back in `l2.i_2`.
            1, 2, 3 -> l2.i_2(computeOffset((p0 as l2.k_2).a, p1 as l2.l_2))
            4 -> { p0 as t0.d_2; (p1 as Number).toLong(); a.b_2.r(target); e0.m0_2.a; null }
            5, 12 -> { onPointerEvent(p0 as m1.t_2, (p1 as b1.c_2).a); Unit }
            6, 7, 8 -> { val set = p0 as Set<Any?>; val i = p1 as u0.i_2; notifyChanged(set); Unit }
            // Kind 9 passes `p1` to `p.j` unchanged unless it is a `w0.j_2`. In that case its
            // stored function is invoked with the base modifier, the target composer and 0, and
            // the result goes through `x5.f_2.F0` first.
            9 -> { val p = p0 as w0.p_2; val p1 = p1 as w0.n_2
                p.j(if (p1 is w0.j_2) {
                    val c2 = p1.c as Function3<Any?, Any?, Any?, Any?>
                    val m = target as k0.m_2
                    x5.f_2.F0(m, c2.invoke(w0.m_2.b, m, 0) as w0.p_2)
                } else p1)
            }
            10, 13, 14, 15, 22 -> { renderContent(p0 as k0.m_2, (p1 as Number).toInt()); Unit }
            11 -> { val w = p0 as q4.w_2; val w1 = p1 as q4.w_2
                val z3 = target as z3_2
                // The prepend and append sides are checked separately. Each side whose `Y0` check
                // passes gets `z3` stored in its `a` and passed to `b.d`.
                if (ac.b0_2.Y0(z3, w.a, q4.d0_2.PREPEND)) { w.a = z3; w.b.d(z3) }
                if (ac.b0_2.Y0(z3, w1.a, q4.d0_2.APPEND)) { w1.a = z3; w1.b.d(z3) }
                Unit }
            // Kind 16 binds one source-list row: the icon, the resolved title, a click listener
            // and a hidden trailing icon.
            16 -> { val u = p0 as app.contextmenu.BindingViewHolder; val h1 = p1 as app.browser.SourceListItem
                val y = target as app.contextmenu.SourceListFragment
                val e = ee.e_2(y, 0)
                val a2 = u.itemView
                val u1 = u.binding as ListItemIconTextBinding
                val a3 = h1.icon
                if (a3 != null) {
                    u1.icon.visibility = 0
                    // The icon size is 24 scaled by the display density and truncated to an
                    // integer; density 2.75 gives 66 pixels.
                    val i1 = (a2.context.resources.displayMetrics.density * 24).toInt()
                    val b3 = u1.icon
                    val layoutParams = b3.layoutParams
                    layoutParams.height = i1
                    layoutParams.width = i1
                    b3.layoutParams = layoutParams
                    // Resource icons are centred and URL icons are aligned to the start and loaded
                    // through `ni.e_2.L0`. Other icon types keep the view visible with its size
                    // set but no new image.
                    if (a3 is ResourceIcon) {
                        b3.scaleType = ImageView.ScaleType.CENTER
                        b3.setImageResource(a3.resId)
                    } else if (a3 is UrlIcon) {
                        b3.scaleType = ImageView.ScaleType.FIT_START
                        ni.e_2.L0(b3, a3.url, R.dimen.artwork_in_list_corner_radius_small, null, 12)
                    }
                } else {
                    u1.icon.visibility = 8
                }
                val d1 = u1.title
                val context = app.ui6.F0()
                d1.text = ni.e_2.v0(h1.title, context)
                // The listener is built from `e`, which was made from the fragment, and from the
                // bound item.
                a2.setOnClickListener(ee.b_2(0, e, h1))
                u1.trailingIcon.visibility = 8
                Unit }
            // Kinds 17 to 20 share one helper, which picks the fragment class from `kind`.
            17 -> { showDialogFragment(p0 as com.dravovex.connect.mediabrowser.MediaBrowserDialog, p1 as String); Unit }
            18 -> { showDialogFragment(p0 as com.dravovex.connect.mediabrowser.MediaBrowserDialog, p1 as String); Unit }
            19 -> { showDialogFragment(p0 as com.dravovex.connect.mediabrowser.MediaBrowserDialog, p1 as String); Unit }
            20 -> { showDialogFragment(p0 as com.dravovex.connect.mediabrowser.MediaBrowserDialog, p1 as String); Unit }
            21 -> { val h = p0 as app.playqueue2.PlayQueueUiItem
                val intValue = (p1 as Number).toInt()
                val n0 = target as playqueue.PlayQueueViewModel
                // Hands `yf.g0(n0, h, intValue, null)` to `l_2.N` along with `ac.b0_2.B0(n0)`,
                // passing the play-queue item and its position.
                kotlin.jvm.internal.l_2.N(ac.b0_2.B0(n0), null, 0, yf.g0(n0, h, intValue, null), 3)
                Unit }
            23 -> { bindMessageState(p0 as ProgressBar, p1 as TextView); Unit }
            24 -> { bindMessageState(p0 as ProgressBar, p1 as TextView); Unit }
            // Kind 25 compares two favourites by where their remoteId sits in the target list.
            // With the list [x, y, z], y against x gives 1 - 0 = 1, so y sorts after x. An id
            // missing from the list gives -1 and sorts first.
            25 -> { val item = p0 as FavoriteItem; val item1 = p1 as FavoriteItem
                val list = target as List<Any?>
                list.indexOf(item.remoteId) - list.indexOf(item1.remoteId)
            }
            // Kind 26 looks up the entry at the given position in `o0.d.f`. Only a
            // FavoriteListItem opens a menu: `menuFactory` builds a function for its favourite,
            // which is then invoked with the view.
            26 -> { val intValue = (p0 as Number).toInt()
                val view = p1 as View
                val o0 = target as app.brarivia.FavoritesAdapter
                val o4 = o0.d.f[intValue]
                var g: app.brarivia.FavoriteListItem? = null
                if (o4 is app.brarivia.FavoriteListItem) g = o4
                if (g != null) {
                    val b3 = g.favorite
                    (o0.menuFactory.invoke(b3) as Function1<Any?, Any?>).invoke(view)
                }
                Unit }
            // Kinds 27 and 28, and every kind not listed above, reach handleCheckedChange, which
            // decides the target type.
            27 -> { handleCheckedChange(p0 as CompoundButton, p1 as Boolean); Unit }
            28 -> { handleCheckedChange(p0 as CompoundButton, p1 as Boolean); Unit }
            else -> { handleCheckedChange(p0 as CompoundButton, p1 as Boolean); Unit }
        }
    }

}
