/*
 * Captures every argument of AppHelpers.HomeRadioAndPodcastsSection so the call can be replayed as
 * a two-argument content lambda. changed goes through k0.t_2.n with its lowest bit set, and
 * sectionList is forwarded unchanged.
 */
package app.home3

import app.favorites.FavoriteRow
import app.collections.util.AppHelpers

class SectionsBlockContent(
    val modifier: w0.p_2,
    val isAnimationEnabled: Boolean,
    val items: List<FavoriteRow>,
    val count: Int,
    val onItemClick: (FavoriteRow) -> Unit,
    val onItemRemove: (FavoriteRow) -> Unit,
    val onAdd: (() -> Unit)?,
    val onEdit: (() -> Unit)?,
    val onRemove: (() -> Unit)?,
    val changed: Int,
    val sectionList: Int
) : (k0.m_2, Int) -> Unit {
    override fun invoke(p1: k0.m_2, p2: Int) {
        AppHelpers.HomeRadioAndPodcastsSection(modifier, isAnimationEnabled, items, count, onItemClick, onItemRemove, onAdd, onEdit, onRemove, p1, k0.t_2.n(changed or 1), sectionList)
    }
}
