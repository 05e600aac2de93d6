package app.events

import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import kotlinx.coroutines.flow.Flow

/**
 * The speaker's event source as the repositories see it: subscribe a path and collect its
 * events while the jobs run.
 */
interface ApiContext {
    /**
     * Collecting registers the subscription; the speaker queue subscribes it on the next update
     * round. Cancelling the collection removes the listener again.
     */
    fun subscribe(subscription: ApiEventSubscribe): Flow<ApiEvent>

    fun startJobs()

    fun stopJobs()
}
