/*
 * Pairs a title resource and an accessibility resource with a click callback.
 */
package app.settings2

data class ButtonItem(
    val title: Int,
    val accessibility: Int,
    val click: () -> Unit,
)
