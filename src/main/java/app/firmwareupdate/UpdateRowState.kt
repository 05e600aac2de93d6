/*
 * Holds one step row's title resource, optional progress and active flag.
 */
package app.firmwareupdate

data class UpdateRowState(
    val title: Int,
    val progress: Int?,
    val active: Boolean = false
)
