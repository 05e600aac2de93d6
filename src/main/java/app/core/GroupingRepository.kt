/*
 * Keeps a device's current multi-room configuration and a map of API clients keyed by node uuid,
 * both as state flows. On construction it starts the event queue's jobs and subscribes to grouping
 * member row events. An initial emission and every later event call refresh, which fetches the
 * configuration again. saveConfig publishes a configuration at once, sends it as a persistent
 * group, and then keeps it or refetches. updateClients is the only writer of both flows.
 */
package app.core

import app.api.ApiClient
import app.api.ApiClientFactory
import app.api.NetworkProfile
import app.events.ApiContext
import app.events.EventQueue
import app.events.subscribeEvent
import app.multiroom.DeviceRole
import app.multiroom.MultiRoomConfiguration
import app.result2.ResultUnwrapper
import app.logging.AppLog
import app.device.DeviceSchedule
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.SubscribeType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.groupingPersistentGroup
import com.dravovex.streamunlimitedapi.multiroom.ApiGroupingPersistentGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class GroupingRepository(
    private val client: ApiClient,
    private val clientFactory: NetworkProfile,
    apiContext: ApiContext,
    private val dataSource: DeviceSchedule,
) {
    private val scope = CoroutineScope(Dispatchers.Default)
    val configState = MutableStateFlow<MultiRoomConfiguration?>(null)
    val clientsState = MutableStateFlow<Map<String, ApiClient>>(emptyMap())
    /**
     * Handle of the coroutine that collects the subscription; it is launched in init.
     */
    private val subscriptionJob: Job

    companion object {
        private val fetcher = GroupingConfigFetcher()
    }

    init {
        // apiContext must be an EventQueue, or the cast throws during construction.
        val context = apiContext as EventQueue
        context.startJobs()
        subscriptionJob = scope.launch {
            val subscribe = ApiEventSubscribe(ApiPath.groupingMembers, SubscribeType.rows)
            val types = callbackFlow { subscribeEvent(this, context, subscribe) }
            // Event payloads are discarded because any event only triggers a refetch. onStart
            // emits once so the first fetch runs before any event arrives.
            types.map { }
                .onStart { emit(Unit) }
                .collect { refresh() }
        }
    }

    suspend fun refresh() {
        updateClients(fetcher.fetchGroupConfig(client, dataSource))
    }

    suspend fun saveConfig(config: MultiRoomConfiguration) {
        // Publishing before the request lets collectors see the new configuration while the device
        // has not yet answered.
        updateClients(config)
        val group = ApiGroupingPersistentGroup(
            config.followers.map { it.uuid },
            config.master.name,
            null
        )
        val result = client.request(Boolean::class.javaObjectType, ApiPath.savePersistentGroup, groupingPersistentGroup(group))
        AppLog.log("send config $config result $result")
        val success = ResultUnwrapper.unwrap(result) as Boolean?
        if (success != false && success != null) {
            updateClients(config)
        } else {
            refresh()
        }
    }

    private fun updateClients(config: MultiRoomConfiguration?) {
        configState.value = config
        // A missing configuration or a follower perspective gets no clients.
        val newClients = if (config == null || config.perspective == DeviceRole.FOLLOWER) {
            emptyMap()
        } else {
            val map = LinkedHashMap<String, ApiClient>()
            // The master maps to this repository's own client.
            map[config.master.uuid] = client
            for (follower in config.followers) {
                val ip = follower.ipAddress?.let {
                    // IPv4-mapped IPv6 address: keep only the IPv4 part
                    if (it.startsWith("::ffff:")) {
                        it.substring(it.indexOf(":", 6) + 1)
                    } else {
                        it
                    }
                }
                val ipClient = ip?.let {
                    // Port 80 is used when the follower's port is unknown.
                    val addr = "http://$it:${follower.port ?: 80}/"
                    AppLog.log("Create client $addr for $follower")
                    (clientFactory as ApiClientFactory).createClient(addr, null)
                }
                // A follower without an IP address gets no client and no map entry.
                if (ipClient != null) {
                    map[follower.uuid] = ipClient
                }
            }
            map
        }
        clientsState.value = newClients
    }
}
