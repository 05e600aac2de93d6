/*
 * Builds one 66-high list row: a click modifier wired to two ItemClickHandlers, a leading
 * ItemImageContent, and the label passed to AppHelpers.DisplayText with the enabled flag. Kind 0
 * uses handler kinds 0 and 1 and image kind 0. Any other kind uses handler kinds 2 and 3 and image
 * kind 1.
 */
package app.home3

import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.c_2
import app.favorites.FavoriteRow
import app.collections.util.AppHelpers
import app.ui3.Helpers
import h0.u_2

class ItemRowContent(
    val label: String,
    val enabled: Boolean,
    val showRemove: ((FavoriteRow) -> Unit)?,
    val displayItem: FavoriteRow,
    val onRemoveClick: ((FavoriteRow) -> Unit)?,
    val kind: Int
) : (s.e0_2, k0.m_2, Int) -> Unit {

    override fun invoke(p1: s.e0_2, p2: k0.m_2, p3: Int) {
        when (kind) {
            0 -> drawRow(p1, p2)
            else -> drawRow(p1, p2)
        }
    }

    fun drawRow(p1: s.e0_2, p2: k0.m_2) {
        when (kind) {
            0 -> {
                val modifier = c_2.j(w0.m_2.b, 66f)
                // The value from K() is reused unless it equals the k0.l_2.a marker, in which case
                // s.v0_2.t creates it. A stored value is therefore reused rather than built again
                // on every call.
                p2 as k0.r_2; p2.U(1775227018); val mb = p2.K(); val remember = if (mb === k0.l_2.a) s.v0_2.t(p2) else mb; p2.t(false)
                // The first handler wraps showRemove, which ItemListContent fills with its
                // onItemClick; the second wraps onRemoveClick. Both handler kinds used here assert
                // their callback is non-null when clicked.
                val combinedClick = a_2.j(modifier, remember as w.m_2, u_2.a(false, 0f, p2, 6, 6), ItemClickHandler(showRemove, displayItem, 0), ItemClickHandler(onRemoveClick, displayItem, 1))
                val lambda = Helpers.collectIndexedWith(p2, -1064862301, ItemImageContent(displayItem, label, 0))
                AppHelpers.DisplayText(combinedClick, label, lambda, enabled, p2, 384, 0)
            }
            else -> {
                val modifier = c_2.j(w0.m_2.b, 66f)
                p2 as k0.r_2; p2.U(1696749271); val mb = p2.K(); val remember = if (mb === k0.l_2.a) s.v0_2.t(p2) else mb; p2.t(false)
                // Handler kind 2 skips the call when showRemove is null.
                val combinedClick = a_2.j(modifier, remember as w.m_2, u_2.a(false, 0f, p2, 6, 6), ItemClickHandler(showRemove, displayItem, 2), ItemClickHandler(onRemoveClick, displayItem, 3))
                val lambda = Helpers.collectIndexedWith(p2, -1494492329, ItemImageContent(displayItem, label, 1))
                AppHelpers.DisplayText(combinedClick, label, lambda, enabled, p2, 384, 0)
            }
        }
    }
}
