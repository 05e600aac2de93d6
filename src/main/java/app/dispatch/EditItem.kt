/*
 * Describes one grid entry by its key, its flags and its composable content.
 */
package app.dispatch

import androidx.compose.runtime.Composable

data class EditItem(
    val key: Any,
    val isDeletable: Boolean,
    val isHidden: Boolean,
    val content: @Composable () -> Unit
)
