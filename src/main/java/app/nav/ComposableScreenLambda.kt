/*
 * A four-argument composable body whose switchIndex picks the screen to render. invoke casts the
 * arguments to a scope, an entry and a composer, then hands them to renderScreen. Index 0 looks
 * the entry up in the observed back-stack list held in second. If the entry is there, it provides
 * local owners through the StateHolder in first, wrapped around a composable built from that entry
 * and the scope. Any other index renders the delete-account screen.
 */
package app.nav

import app.account.AccountScreens
import app.ui3.NavScope
import app.compose.ui.PlayableDirectoryClickListener
import app.crashreport.Helpers
import app.navigation.NavBackStackEntry
import app.navigation.NavGraphBuilder
import app.saveable.StateHolder
import app.settings.ObservedState
import app.settings.UiComposer
import app.ui4.FavoriteObjectMapper
import com.dravovex.connect.settings.userprofile.removal.DeleteUserAccountActivity
import kotlin.jvm.internal.Lambda

class ComposableScreenLambda(
    val switchIndex: Int,
    val first: Any,
    val second: Any,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val unit = Unit
        val switchIndex = switchIndex
        when (switchIndex) {
            0 -> {
                val scope = p1 as NavScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as UiComposer
                (p4 as Number).toInt()
                renderScreen(scope, entry, composer)
                return unit
            }
            else -> {
                val scope = p1 as NavScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as UiComposer
                (p4 as Number).toInt()
                renderScreen(scope, entry, composer)
                return unit
            }
        }
    }

    fun renderScreen(
        scope: NavScope,
        entry: NavBackStackEntry,
        composer: UiComposer,
    ) {
        val switchIndex = switchIndex
        val second = second
        val first = first
        when (switchIndex) {
            0 -> {
                // Find the last matching entry in the current back stack
                val list = (second as ObservedState).value as List<NavBackStackEntry>
                // Starting the iterator at list.size makes previous() walk from the last element
                // to the first, so the latest equal entry is the one found.
                val iterator = list.listIterator(list.size)
                var o: NavBackStackEntry? = null
                // The loop stops with o holding the first match from the end, or with o set to
                // null at the start of the list. Example: with [A, B, C] and entry B, it visits C
                // and then B and stops on B. An empty list gives null at once.
                do {
                    if (!iterator.hasPrevious()) {
                        o = null
                        break
                    }
                    o = iterator.previous()
                } while (entry != o)
                val found: NavBackStackEntry? = o
                // An entry that has already left the back stack composes nothing.
                if (found != null) {
                    Helpers.provideLocalOwners(
                        found,
                        first as StateHolder,
                        FavoriteObjectMapper.composableLambda(composer, -1425390790, PlayableDirectoryClickListener(14, found, scope)),
                        composer,
                        456
                    )
                }
                return
            }
            else -> {
                // In this branch the fields hold other types: first must be a NavGraphBuilder and
                // second the activity, or the casts throw.
                val controller = first as NavGraphBuilder
                val activity = second as DeleteUserAccountActivity
                val i = DeleteUserAccountActivity.stable
                AccountScreens.deleteAccountScreen(controller, activity.guardLazy.value, composer, 72)
                return
            }
        }
    }
}
