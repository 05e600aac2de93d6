package app.settings

import app.collections.ChangeCollector
import kotlinx.coroutines.CancellableContinuation

/**
 * What [SettingsScreenCoroutine.collect] waits on and drains: the keys of changed preferences,
 * guarded by one lock, and the continuation parked while nothing is waiting.
 */
class DeviceApi {
    val lock = Any()
    var readyContinuation: CancellableContinuation<Unit>? = null
    val removedKeys = LinkedHashMap<Any, PreferenceKey>()
    val itemCreators = LinkedHashMap<PreferenceKey, Any?>()
    val pending = ArrayList<PreferenceKey>()

    /** Keys are pending or removed, so a pass has work to do. */
    fun isReady(): Boolean = synchronized(lock) { pending.isNotEmpty() || removedKeys.isNotEmpty() }

    companion object {
        /** Whether [context] holds changes; a pass without any goes back to waiting. */
        @JvmStatic
        fun recordPendingChanges(context: DeviceApi): Boolean = context.isReady()
    }
}

/** The key of one preference whose value changed. */
class PreferenceKey

/** One pass's update, over the collections the loop keeps between passes. */
class PreferenceUpdateAction(
    val context: DeviceApi,
    val removed: ChangeCollector,
    val changed: ChangeCollector,
    val toAdd: MutableList<PreferenceKey>,
    val toCache: MutableList<PreferenceKey>,
    val toDelete: MutableSet<PreferenceKey>,
    val toRemove: MutableList<PreferenceKey>,
    val processed: MutableSet<PreferenceKey>,
)

/** Runs a pass's update when the preferences next change. */
interface PreferenceFlow {
    fun runOnNextUpdate(action: PreferenceUpdateAction)
}
