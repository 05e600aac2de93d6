/*
 * Turns a row callback and its FavoriteRow into a no-argument click action. ItemRowContent builds
 * one for each click slot and picks kind from the row's kind.
 */
package app.home3

import app.favorites.FavoriteRow

class ItemClickHandler(
    val onItemClick: ((FavoriteRow) -> Unit)?,
    val item: FavoriteRow,
    val kind: Int
) : (() -> Unit) {

    @Suppress("UNCHECKED_CAST")
    fun dispatch() {
        when (kind) {
            // Kinds 0 and 1 assert that the callback is non-null, so a null callback throws
            // NullPointerException on click.
            0 -> onItemClick!!.invoke(item)
            1 -> onItemClick!!.invoke(item)
            2 -> if (onItemClick != null) {
                onItemClick.invoke(item)
            }
            else -> (onItemClick as (Any?) -> Unit).invoke(item.id)
        }
    }

    override fun invoke() = dispatch()
}
