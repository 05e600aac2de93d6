package app.dispatch

import ac.ViewGroupChildren
import androidx.compose.runtime.Composer
import com.dravovex.connect.favorites.model.FavoriteItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.ui3.CallbackAdapter
import app.compose.draw.BackgroundTask

/**
 * Composable body for the favorite dialog. Mode 0 draws only the button; any other mode draws the
 * action bar, which nests a mode-0 instance, so the nesting stops after one level.
 */
class FavoriteItemContent(
    val fragment: EditHomeSectionFragment,
    val item: FavoriteItem,
    val mode: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // When the changed bits report no new arguments and the composer allows skipping,
                // the previous output is kept and the group is skipped.
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ViewGroupChildren.Button(
                        BackgroundTask(24, fragment, item),
                        null,
                        ListItem2.buttonContent,
                        composer,
                        510
                    )
                }
            }

            else -> {
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The item is passed to both the nested button and the third slot, so they
                    // always refer to the same favorite.
                    ViewGroupChildren.ActionBar(
                        HomeActionCallback(fragment, 2),
                        vk.f0_2.E(
                            composer, 1442892630,
                            FavoriteItemContent(fragment, item, 0)
                        ),
                        null,
                        vk.f0_2.E(
                            composer, -1961000044,
                            HomeSectionContent(fragment, 1)
                        ),
                        null,
                        vk.f0_2.E(
                            composer, -1069925422,
                            CallbackAdapter(item, 14)
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        composer,
                        199728,
                        980
                    )
                }
            }
        }
        return Unit
    }
}
