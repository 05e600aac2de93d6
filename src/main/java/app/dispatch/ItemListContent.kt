package app.dispatch

import ac.ViewGroupChildren
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import app.speaker.ui.h5
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import app.collections.util.AppHelpers
import app.edit.state.SectionState
import rd.FavoriteRow
import app.ui3.ReorderCallback
import app.browser.ErrorBrowser
import app.browser.Section
import app.browser.UpnpSearchSection

/**
 * Body of the edit list: a column with a drag-and-drop hint caption above a reorderable list built
 * from the rows.
 */
class ItemListContent(
    val items: List<FavoriteRow>,
    val fragment: EditHomeSectionFragment,
    val spacing: Float,
    val dragState: SectionState
) : Lambda<Unit>(3), Function3<x.o_2, Composer, Int, Unit> {

    override fun invoke(scope: x.o_2, composer: Composer, changed: Int) {
        // This takes three parameters, so it uses a different changed-bit mask from the
        // two-parameter bodies. It skips only when no input changed and the composer allows
        // skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val items = items
            val fragment = fragment
            val spacing = spacing
            val dragState = dragState

            // Column layout: measure policy, layout node and its content
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = x.r_2.a(w0.a_2.s, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.currentCompositeKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = r1.k_2.b
            val materializer = androidx.compose.ui.layout.a_2.i(Modifier)
            // Under any other applier type, this path throws instead of emitting the column node.
            if (composer.applier !is k0.e_2) {
                s7.a_2.v1()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ViewGroupChildren.updateNode(composer, measurePolicy, r1.k_2.f)
            ViewGroupChildren.updateNode(composer, localMap, r1.k_2.e)
            val setCompositeKeyHash = r1.k_2.i
            // The key hash is written on first insert, or when it differs from the remembered
            // value, so unchanged passes do no extra write.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                k0.n_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            s.v0_2.u(0, materializer, k0.o2_2(composer), composer, 2058660585)

            val hint = s7.a_2.v2(R.string.home_screen_drag_and_drop_hint, composer)
            val style = AppHelpers.captionTextStyle(composer)
            val hintModifier = Modifier.padding(top = 16.dp)
            h5.b(
                hint, hintModifier.then(HorizontalAlignElement(w0.a_2.t)), 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, style, composer, 0, 0, 65532
            )
            val modifier = Modifier.padding(
                start = 5.dp,
                end = 5.dp,
                bottom = 16.dp
            )
            val onMove = ReorderCallback(fragment, 8)
            val editItems = ArrayList<EditItem>(
                yj.q_2.k1(items, 10)
            )
            for (item in items) {
                val key = item.key
                // isItem is true for every FavoriteItem key. It is also true for an ErrorBrowser
                // key whose path is not the search path. It is false for everything else.
                val isItem = if (key is FavoriteItem) {
                    true
                } else if (key is ErrorBrowser) {
                    key.path != UpnpSearchSection.searchPath
                } else {
                    false
                }
                // This is false only for a Section whose path equals the search path. Any other
                // key, including keys that are not a Section, gives true.
                val isHidden = key !is Section || key.path != UpnpSearchSection.searchPath
                // The local isHidden is passed to the row's canDelete, and isItem is passed to its
                // isSelected.
                val content = vk.f0_2.E(
                    composer, 1627619725,
                    ItemRowContent(
                        spacing,
                        item,
                        dragState,
                        isHidden,
                        isItem,
                        fragment
                    )
                )
                // This is the row's own isHidden flag, not the local isHidden computed above.
                val nested = item.isHidden
                editItems.add(
                    EditItem(key, isItem, nested, content)
                )
            }
            AppHelpers.dragDropList(
                modifier, null, 1f, 0f,
                onMove, ItemsList(editItems), ListItem2.itemsContent,
                composer, 1835392, 10
            )
            k0.n_2.x(composer, false, true, false, false)
        }
        return Unit
    }
}
