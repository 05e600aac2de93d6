/*
 * Emits one row per FavoriteRow, each wrapped in AnimatedContentVisibility and built by
 * ItemRowContent with the shared enabled flag and callbacks. Kind 0 resolves every name through
 * ViewExtensions.resolve, using the Context read from the composer. Kind 1 chooses the lookup by
 * the name's runtime type. The row's kind follows the list's kind: 0 maps to 0, and any other
 * value maps to 1.
 */
package app.home3

import android.content.Context
import app.compose2.ViewExtensions
import app.favorites.FavoriteRow
import app.media.Resource
import app.media.Text
import app.collections.util.AppHelpers
import app.ui3.Helpers
import kotlin.NoWhenBranchMatchedException

class ItemListContent(
    val items: List<FavoriteRow>,
    val enabled: Boolean,
    val onItemClick: ((FavoriteRow) -> Unit)?,
    val onItemRemove: ((FavoriteRow) -> Unit)?,
    val kind: Int
) : (k0.m_2, Int) -> Unit {
    override fun invoke(p1: k0.m_2, p2: Int) = drawItems(p1, p2)
    fun drawItems(p1: k0.m_2, p2: Int): Unit = when (kind) {
        0 -> {
            // Rows are emitted unless the masked p2 bits equal 2 and B() returns true; in that
            // case only P() is called. An empty list emits nothing.
            if ((p2 and 0xb) != 2 || !(p1 as k0.r_2).B()) {
                for (item in items) {
                    // Hidden items still go through the loop; isHidden only sets the visibility
                    // flag passed to AnimatedContentVisibility to false.
                    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") val itemName = ViewExtensions.resolve(item.name, (p1 as k0.r_2).m(s1.a1_2.b) as Context); AppHelpers.AnimatedContentVisibility(null, !item.isHidden, Helpers.collectIndexedWith(p1, -1586045082, ItemRowContent(itemName, enabled, onItemClick, item, onItemRemove, 0)), p1, 384, 1)
                }
                Unit
            } else (p1 as k0.r_2).P()
        }
        else -> {
            if ((p2 and 0xb) != 2 || !(p1 as k0.r_2).B()) {
                for (item in items) {
                    // Each branch sits between a U call with its own constant and t(false). The
                    // calls stay balanced even in the else branch, because t(false) runs before
                    // the throw.
                    val itemText = when (val src = item.name) {
                        is Resource -> {
                            p1 as k0.r_2; p1.U(225031154); val stringResource = AppHelpers.getStringResource(src.resId, p1); p1.t(false); stringResource
                        }
                        is Text -> {
                            p1 as k0.r_2; p1.U(225031244); val localContext = p1.m(s1.a1_2.b) as Context; val text = ViewExtensions.resolve(src, localContext); p1.t(false); text
                        }
                        else -> {
                            // A name that is neither Resource nor Text stops composition with
                            // NoWhenBranchMatchedException.
                            p1 as k0.r_2; p1.U(225029025); p1.t(false); throw NoWhenBranchMatchedException()
                        }
                    }

                    AppHelpers.AnimatedContentVisibility(null, !item.isHidden, Helpers.collectIndexedWith(p1, -2015675110, ItemRowContent(itemText, enabled, onItemClick, item, onItemRemove, 1)), p1, 384, 1)
                }
                Unit
            } else (p1 as k0.r_2).P()
        }
    }
}
