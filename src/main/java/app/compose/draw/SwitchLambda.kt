/*
 * Serves as a restartable composable body for many call sites. The constructor stores two
 * arguments, a flags word and a kind, and invoke picks by kind which composable to call, casting
 * first and second to that call's parameter types. Most branches pass the stored flags with the
 * low bit set through updateChangedFlags. Kind 1 may instead skip the group, and it passes flags
 * on as an index. Any kind not matched, including any above 15, goes to slotContent.
 */
package app.compose.draw

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.dispatch.EditHomeSectionFragment
import app.collections.util.AppHelpers
import app.collections.util.AppHelpers as CollectionHelpers
import app.ui4.BackHandlingFragment
import com.dravovex.connect.favorites.model.FavoriteItem
import kotlin.jvm.internal.Lambda

/**
 * Which type first and second are cast to is fixed per kind. An instance built with other types
 * than its kind expects fails with ClassCastException only when invoke runs.
 */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val flags: Int,
    val kind: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    // Item content of a lazy layout: the index is kept in flags, the key in second.
    constructor(index: Int, itemProvider: y.l_2, key: Any?) : this(itemProvider, key, index, 1)

    /**
     * p2 is the caller's changed-bits word. Only kind 1 reads it; every other branch derives its
     * changed argument from the stored flags instead.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            // For example, stored flags of 6 become 7 before updateChangedFlags, so the callee
            // receives a word with its lowest bit set.
            0 -> androidx.compose.foundation.a_2.b(
                first as Modifier,
                second as kotlin.jvm.functions.Function1<*, *>,
                p1,
                updateChangedFlags(flags or 1)
            )
            1 -> {
                // Nothing changed and the composer may skip: leave the group as it is.
                if ((p2 and 0xb) == 2 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    (first as y.n_2).a(flags, second, p1, 64)
                }
            }
            2 -> c0.g_2.a(
                first as y1.f_2,
                second as List<*>,
                p1,
                updateChangedFlags(flags or 1)
            )
            3 -> {
                val arr = first as Array<k0.w1_2>
                // The array is copied before the call, so the callee receives a separate array
                // from the one held in first.
                BackHandlingFragment.provideAll(
                    arr.copyOf(),
                    second as kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit>,
                    p1,
                    updateChangedFlags(flags or 1)
                )
            }
            4 -> BackHandlingFragment.provide(
                first as k0.w1_2,
                second as kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit>,
                p1,
                updateChangedFlags(flags or 1)
            )
            5 -> (first as s0.c_2).e(
                second,
                p1,
                updateChangedFlags(flags) or 1
            )
            6 -> s1.a1_2.a(
                first as s1.y_2,
                second as kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit>,
                p1,
                updateChangedFlags(flags or 1)
            )
            7 -> BackHandlingFragment.collectionContent(
                first as java.util.List<*>,
                second as java.util.Collection<*>,
                p1,
                updateChangedFlags(flags or 1)
            )
            8 -> EditHomeSectionFragment.sectionRow(
                first as app.dispatch.EditHomeSectionFragment,
                second as app.browser.Section,
                p1,
                updateChangedFlags(flags or 1)
            )
            9 -> EditHomeSectionFragment.favoriteRow(
                first as app.dispatch.EditHomeSectionFragment,
                second as com.dravovex.connect.favorites.model.FavoriteItem,
                p1,
                updateChangedFlags(flags or 1)
            )
            10 -> AppHelpers.itemsList(
                first as Modifier,
                second as List<*>,
                p1,
                updateChangedFlags(flags or 1)
            )
            11 -> AppHelpers.deleteAccountScreen(
                first as o4.c0_2,
                second as deleteaccount.DeleteAccountViewModel,
                p1,
                updateChangedFlags(flags or 1)
            )
            12 -> troubleshoot2.TroubleshootContent.troubleshootScreen(
                first as troubleshoot.TroubleshootModel,
                second as kotlin.jvm.functions.Function0<Unit>,
                p1,
                updateChangedFlags(flags or 1)
            )
            13 -> AppHelpers.rootOptionItem(
                first as troubleshoot.TroubleshootRootOption,
                second as kotlin.jvm.functions.Function0<Unit>,
                p1,
                updateChangedFlags(flags or 1)
            )
            // Kinds 14 and 15 call the same object and differ in the method used and in the type
            // first is cast to.
            14 -> ia.m1_2.h(
                first as kotlin.jvm.functions.Function0<*>,
                second as kotlin.jvm.functions.Function3<*, *, *, *>,
                p1,
                updateChangedFlags(flags or 1)
            )
            15 -> ia.m1_2.i(
                first as o4.o_2,
                second as kotlin.jvm.functions.Function3<*, *, *, *>,
                p1,
                updateChangedFlags(flags or 1)
            )
            else -> CollectionHelpers.slotContent(
                first as kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit>,
                second as kotlin.jvm.functions.Function3<*, *, *, *>,
                p1,
                updateChangedFlags(flags or 1)
            )
        }
    }
}
