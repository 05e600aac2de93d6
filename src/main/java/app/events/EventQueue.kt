/*
 * Keeps a registry of listeners for each event subscription plus the server-side queue id, and
 * runs two coroutines on a dispatcher with parallelism limited to one. One loop syncs
 * subscriptions to the server through modifyQueue; the other polls the queue for events. startJobs
 * launches both at most once. stopJobs cancels them and clears the queue id and started flags, so
 * a later start subscribes everything again. pollQueue returns a marker result while no queue id
 * exists, otherwise an error or the polled events.
 */
package app.events

import app.api.ApiClient
import app.logging.Logger
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class EventQueue(internal val apiClient: ApiClient) : ApiContext {
    /**
     * Keyed by subscription; a registry's started flag records whether the server currently holds
     * that subscription.
     */
    internal val listeners = mutableMapOf<ApiEventSubscribe, ObserverRegistry>()
    internal var queueId: String? = null
    /**
     * A non-null pollJob is the marker that both jobs are running; stopJobs and startJobs test
     * only this field.
     */
    @Volatile private var pollJob: Job? = null
    @Volatile private var updateJob: Job? = null
    internal val pollLimit = 25
    internal val pollDispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
    internal val deliveryDispatcher: CoroutineDispatcher = Dispatchers.Main

    @Synchronized
    override fun stopJobs() {
        // Returns early when the jobs were never started, so a stop without a start does nothing.
        val j = pollJob ?: return
        j.cancel()
        pollJob = null
        updateJob?.cancel()
        updateJob = null
        resetState()
    }

    override fun startJobs() {
        synchronized(this) {
            // Guards against launching a second pair of loops on repeated starts.
            if (pollJob == null) {
                updateJob = CoroutineScope(pollDispatcher).launch { updateSubscriptionsLoop(this@EventQueue) }
                pollJob = CoroutineScope(pollDispatcher).launch { pollLauncher(this@EventQueue) }
            }
        }
    }

    override fun subscribe(subscription: ApiEventSubscribe): Flow<ApiEvent> = callbackFlow {
        subscribeEvent(this, this@EventQueue, subscription)
    }

    /**
     * Clearing queueId and every started flag makes the next updateSubscriptions send all
     * non-empty registries to modifyQueue with a null queue id.
     */
    fun resetState() {
        queueId = null
        for ((_, observerRegistry) in listeners) {
            observerRegistry.started.set(false)
        }
    }

    internal suspend fun pollQueue(): PollResult {
        val queueId = this.queueId ?: run {
            Logger.debug("No queueId. Skip polling")
            // pollLoop answers this marker by waiting one second before trying again.
            return DefaultEventSingleton.INSTANCE
        }
        val startedAt = System.currentTimeMillis()
        Logger.debug("Poll queue ${listeners.map { "${it.key} - ${it.value.started.get()}" }}")
        val result = apiClient.pollQueue(queueId, pollLimit)
        val events = result.valueOrNull
        val error = result.errorOrNull
        val elapsedMillis = System.currentTimeMillis() - startedAt
        Logger.debug(
            "Queue polled $elapsedMillis for ${listeners.map { "${it.key} - ${it.value.started.get()}" }}"
        )
        return if (error != null) {
            Logger.warn("Failed to poll")
            ErrorEvents(error)
        } else if (events != null) {
            Logger.verbose("Polling succeeded")
            EventsResult(events)
        } else {
            // Treats a result carrying neither value nor error as a broken invariant.
            throw IllegalStateException("Failed polling. Neither events nor error.")
        }
    }
}
