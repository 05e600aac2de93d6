package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dravovex.connect.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.compose2.ViewExtensions
import app.edit.state.SectionState
import rd.FavoriteRow
import app.ui3.CallbackAdapter

/**
 * Draws one row of the edit list. Its icon and actions depend on the row's hidden state and on the
 * flags given by the list.
 */
class ItemRowContent(
    val padding: Float,
    val row: FavoriteRow,
    val dragState: SectionState,
    val canDelete: Boolean,
    val isSelected: Boolean,
    val fragment: EditHomeSectionFragment
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When nothing changed and skipping is allowed, the row is left as last drawn.
        if (((changed and 11) == 2 && composer.skipping)) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.foundation.layout.c_2.j(Modifier, padding)
            val resource = row.resource
            val context = composer.consume(LocalContext)
            val text = ViewExtensions
                .resourceText(resource, context)
            val isDragging = dragState.isDragging
            val isHidden = row.isHidden
            // A visible row gets the mode-0 action only when canDelete is true. A hidden row gets
            // only the mode-1 action. A row therefore never has both actions.
            val callback =
                if (!isHidden && canDelete) ItemActionCallback(fragment, row, 0) else null
            val callback2 =
                if (isHidden) ItemActionCallback(fragment, row, 1) else null
            // The cross icon is used when isSelected is true; otherwise the red minus icon is
            // used.
            val icon =
                if (isSelected) R.drawable.ic_action_cross else R.drawable.ic_action_minus_red

            ViewExtensions.RowItem(
                modifier,
                text,
                vk.f0_2.E(
                    composer, 308864308,
                    CallbackAdapter(row, 15)
                ),
                isDragging,
                callback2,
                callback,
                icon,
                composer,
                390,
                0
            )
        }
        return Unit
    }
}
