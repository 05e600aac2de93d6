/*
 * Holds the list of edit items that one edit grid shows.
 */
package app.dispatch

data class EditGridContent(
    val items: List<EditItem>
)
