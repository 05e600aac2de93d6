/*
 * Once a scene transition has settled, this marks every entry in the observed back-stack list as
 * having finished its transition through the navigator's state. It then trims stateMap so the only
 * key left is the id of the entry held as the target state.
 */
package app.nav

import app.navigation.NavBackStackEntry
import app.settings.MutableObservedState
import app.settings.ObservedState
import app.transition.SceneTransition

class BackStackCleanupCoroutine(
    val store: SceneTransition,
    val stateMap: MutableMap<Any?, Any?>,
    val entriesState: ObservedState,
    val navigator: ScreenNavigator,
) {

    suspend operator fun invoke() {
        val currentState = store.currentState()
        val targetState: MutableObservedState = store.targetStateHolder
        // Only clean up once the transition has settled
        if (currentState == (targetState.value)) {
            for (entry in entriesState.value as List<NavBackStackEntry>) {
                navigator.state().completeTransition(entry)
            }
            // Keys to drop are copied into a separate map first and removed afterwards, so
            // stateMap is not changed while its entries are being iterated. Example: keys {a, b,
            // c} with target id b gives map {a, c}, leaving stateMap as {b}. If no key matches,
            // every key is removed.
            val map = LinkedHashMap<Any?, Any?>()
            for (entry in stateMap.entries) {
                if (entry.key != (targetState.value as NavBackStackEntry).id) {
                    map.put(entry.key, entry.value)
                }
            }
            for (entry in map.entries) {
                stateMap.remove(entry.key)
            }
        }
    }
}
