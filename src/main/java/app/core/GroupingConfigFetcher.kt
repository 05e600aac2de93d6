/*
 * Reads the grouping member rows from a device and builds a multi-room configuration from them:
 * one master node plus a follower node for each row whose follower differs from its master. It
 * returns null when grouping is disabled in the schedule, when the rows cannot be unwrapped, or
 * when no row holds a grouping member. A single row with exactly one distinct follower yields the
 * follower perspective; every other case yields the master perspective.
 */
package app.core

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.groupingMember
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import app.api.ApiClient
import app.multiroom.MultiRoomConfiguration
import app.multiroom.MultiRoomNode
import app.multiroom.DeviceRole
import app.result2.ResultUnwrapper
import app.logging.AppLog
import app.device.DeviceSchedule
import kotlin.collections.ArrayList

class GroupingConfigFetcher {
    suspend fun fetchGroupConfig(client: ApiClient, schedule: DeviceSchedule): MultiRoomConfiguration? {
        var masterNode: MultiRoomNode? = null
        if (!schedule.isGroupingEnabled) return null
        
        val unwrapped = ResultUnwrapper.unwrap(client.getRows(ApiPath.groupingMembers)) 
            as ApiResponseGetRows?
            
        AppLog.log("Fresh config fetched $unwrapped")
        if (unwrapped == null) return null
        val followers = ArrayList<MultiRoomNode>()
        
        for (row in unwrapped.rows) {
            val value = row.value
            if (value is groupingMember) {
                val pair = value.value
                // The first member row sets the master, and a later row's master replaces it only
                // while the held master lacks an IP address or a host.
                if (masterNode == null || masterNode.ipAddress == null || masterNode.host == null) {
                    masterNode = MultiRoomNode(
                        pair.master.id,
                        pair.master.name,
                        pair.master.ipAddress,
                        pair.master.httpPort,
                        pair.master.host
                    )
                }
                // A row whose master and follower ids match describes the master itself, so it
                // adds no follower.
                if (pair.master.id != pair.follower.id) {
                    followers.add(
                        MultiRoomNode(
                            pair.follower.id,
                            pair.follower.name,
                            pair.follower.ipAddress,
                            pair.follower.httpPort,
                            pair.follower.host
                        )
                    )
                }
            }
        }
        
        val config = masterNode?.let { master ->
            if (unwrapped.rows.size == 1 && followers.size == 1) {
                MultiRoomConfiguration(DeviceRole.FOLLOWER, master, followers.toList())
            } else {
                MultiRoomConfiguration(DeviceRole.MASTER, master, followers.toList())
            }
        }
        AppLog.log("Fresh config $config")
        return config
    }
}
