/*
 * Captures every argument of AppHelpers.ServiceSelector so the call can be replayed as a
 * two-argument content lambda. The first flag word is passed through k0.t_2.n with its lowest bit
 * set, and the second unchanged. sectionList is forwarded as the last argument.
 */
package app.home3

import app.collections.util.AppHelpers
import app.favorites.FavoriteRow
import app.media.ParcelableResource

class ItemsSectionContent(
    val modifier: w0.p_2,
    val isAnimationEnabled: Boolean,
    val item: ParcelableResource?,
    val value: String,
    val items: List<FavoriteRow>,
    val wrapWidth: Int,
    val onItemClick: (FavoriteRow) -> Unit,
    val onItemRemove: (FavoriteRow) -> Unit,
    val onAdd: (() -> Unit)?,
    val onEdit: (() -> Unit)?,
    val onRemove: (() -> Unit)?,
    val changed: Int,
    val changed2: Int,
    val sectionList: Int
) : (k0.m_2, Int) -> Unit {
    override fun invoke(p1: k0.m_2, p2: Int) {
        AppHelpers.ServiceSelector(modifier, isAnimationEnabled, item, value, items, wrapWidth, onItemClick, onItemRemove, onAdd, onEdit, onRemove, p1, k0.t_2.n(changed or 1), k0.t_2.n(changed2), sectionList)
    }
}
