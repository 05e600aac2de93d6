/*
 * Renders a horizontal section titled with title, with text as its count and rows from an
 * ItemListContent of kind 1. Its action flag is set when actions, onEdit or onRemove is non-null.
 * The body runs unless the masked changed bits equal 16 and B() returns true; in that case only
 * P() is called.
 */
package app.home3

import app.compose2.ViewExtensions
import app.favorites.FavoriteRow
import app.ui3.Helpers

class HintBlockContent(val actions: (() -> Unit)?, val onEdit: (() -> Unit)?, val onRemove: (() -> Unit)?, val title: String, val text: Int, val items: List<FavoriteRow>, val enabled: Boolean, val onItemClick: ((FavoriteRow) -> Unit)?, val onItemRemove: ((FavoriteRow) -> Unit)?) : (x.o_2, k0.m_2, Int) -> Unit {
    override fun invoke(scope: x.o_2, p: k0.m_2, changed: Int): Unit { if (((changed and 0x51) != 16 || !(p as k0.r_2).B())) {
        val height = 66f
        val hasActions = onEdit != null || onRemove != null || actions != null
        ViewExtensions.HorizontalSection(title, height, text, hasActions, Helpers.collectIndexedWith(p, -2121428493, ItemListContent(items, enabled, onItemClick, onItemRemove, 1)), p, 24624)
    } else { (p as k0.r_2).P() }
        return Unit }
}
