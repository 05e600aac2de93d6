/*
 * Renders the home list section. When at least one item is not hidden, it shows a horizontal
 * section titled with the expand hint, with sectionCount, an action flag and rows from
 * ItemListContent kind 0. Otherwise it emits a box holding a no-items text in caption style. An
 * empty list and a list whose items are all hidden both take the empty branch. The body is
 * replaced by P() when the masked changed bits equal 16 and B() returns true.
 */
package app.home3

import androidx.compose.foundation.layout.c_2
import app.collections.util.AppHelpers as CollectionHelpers
import app.compose2.ViewExtensions
import app.favorites.FavoriteRow
import app.collections.util.AppHelpers
import app.ui3.Helpers
import com.dravovex.connect.R

class SectionListContent(val items: List<FavoriteRow>, val onEdit: (() -> Unit)?, val onRemove: (() -> Unit)?, val onAdd: (() -> Unit)?, val sectionCount: Int, val enabled: Boolean, val onItemClick: (FavoriteRow) -> Unit, val onItemSwipe: (FavoriteRow) -> Unit) : (x.o_2, k0.m_2, Int) -> Unit {
override fun invoke(scope: x.o_2, p: k0.m_2, changed: Int): Unit { if (((changed and 0x51) != 16 || !(p as k0.r_2).B())) {
                if (items.any { !it.isHidden }) {
                    p as k0.r_2
                    p.U(-493537599)
                    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                    val expandAllHint = AppHelpers.getStringResource(R.string.home_radio_and_podcasts_expand_hint, p)
                    val height = 66f
                    // Here onAdd, not a separate actions callback, joins onEdit and onRemove in
                    // setting the action flag.
                    val hasActions = onEdit != null || onRemove != null || onAdd != null
                    ViewExtensions.HorizontalSection(expandAllHint, height, sectionCount, hasActions, Helpers.collectIndexedWith(p, -1691798465, ItemListContent(items, enabled, onItemClick, onItemSwipe, 0)), p, 24624)
                    p.t(false)
                } else {
                    p as k0.r_2
                    p.U(-493538040)
                    // The empty-state box applies c_2.c with 1f and then c_2.b with 68f, slightly
                    // taller than the 66 row height used in the other branch.
                    val fillHeightModifier = c_2.b(c_2.c(w0.m_2.b, 1f), 68f, 1)
                    val sectionAlignment = w0.a_2.c
                    // Emits a layout node that holds the empty-state text
                    p.U(733328855)
                    val row = x.k_2.c(sectionAlignment, false, p)
                    p.U(-1323940314)
                    val currentCompositeKeyHash = p.P
                    val provided = p.p()
                    val initializer = r1.k_2.b
                    val materializer = androidx.compose.ui.layout.a_2.i(fillHeightModifier)
                    // If the object in p.a is not a k0.e_2, AppHelpers.invalidApplier is called
                    // before the node calls that follow.
                    if (p.a !is k0.e_2<*>) {
                        AppHelpers.invalidApplier()
                    }
                    p.X()
                    // When p.O is set, the node is created through the r1.k_2.b initializer;
                    // otherwise j0() is called.
                    if (p.O) p.o(initializer) else p.j0()
                    // The measure policy from x.k_2.c and the provided values are written with the
                    // r1.k_2.f and r1.k_2.e setters, in that order.
                    ac.b0_2.S0(p, row, r1.k_2.f)
                    ac.b0_2.S0(p, provided, r1.k_2.e)
                    val setCompositeKeyHash = r1.k_2.i
                    // The key hash is written when p.O is set or when the value from K() no longer
                    // matches the hash read before the node calls.
                    if (p.O || p.K() != currentCompositeKeyHash) {
                        k0.n_2.u(currentCompositeKeyHash, p, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    s.v0_2.u(0, materializer, k0.o2_2(p), p, 2058660585)
                    val noItemsText =  AppHelpers.getStringResource(R.string.home_radio_and_podcasts_no_items, p)
                    i0.k0_2.b(noItemsText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, CollectionHelpers.captionTextStyle(p), p, 0, 0, 65534)
                    // This call comes after the text is emitted and before the branch's closing
                    // t(false). Moving it would change the order of the calls that bracket the
                    // box.
                    k0.n_2.x(p, false, true, false, false)
                    p.t(false)
                }

            } else {
            (p as k0.r_2).P() }
            return Unit }
}
