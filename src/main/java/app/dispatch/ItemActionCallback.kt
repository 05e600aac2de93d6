/*
 * A zero-argument callback that launches ShortcutClickAction for one row in the view model's
 * scope, passing false for mode 0 and true for any other mode.
 */
package app.dispatch

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import app.favorites.FavoriteRow

class ItemActionCallback(
    val fragment: EditHomeSectionFragment,
    val item: FavoriteRow,
    val mode: Int
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke(): Unit {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope
            .launch { ShortcutClickAction(viewModel, item, mode != 0)(this) }
    }
}
