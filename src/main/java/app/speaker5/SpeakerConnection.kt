/*
 * Ties a connected speaker to its network and its dependency-injection scope. It looks up that
 * speaker's services from the scope on every access and yields null once the scope is closed.
 */
package app.speaker5

import android.net.Network
import app.api.ApiClient
import control.SpeakerController
import group.SpeakerGroupManager
import group.SpeakerGroupStatus
import org.koin.core.scope.Scope
import app.player.PlaybackController
import app.events.EventQueue
import remote.SpeakerGroupApi
import app.speaker.SpeakerSettings
import util.toDeviceSchedule

data class SpeakerConnection(
    val device: SpeakerDevice,
    val deviceNetwork: Network?,
    val scope: Scope,
    val deviceId: String
) {
    val api get() = activeScope?.get<ApiClient>()
    val cache get() = activeScope?.get<RowsCache>()
    /**
     * Settings are offered only when the device's schedule is in app mode, otherwise null even
     * with an open scope.
     */
    val speakerSettings get() = if (device.toDeviceSchedule().isInAppMode()) activeScope?.get<SpeakerSettings>() else null
    val player get() = activeScope?.get<PlaybackController>()
    val controller get() = activeScope?.get<SpeakerController>()
    /**
     * Each access builds a new group manager from the scope's group API and the device's schedule.
     */
    val groupManager
        get() = activeScope?.let {
            SpeakerGroupManager(
                it.get<SpeakerGroupApi>(),
                device.toDeviceSchedule()
            )
        }

    // A closed scope can no longer provide instances
    val activeScope: Scope? get() = if (scope.closed) null else scope

    val groupStatus
        get() = activeScope?.let {
            SpeakerGroupStatus(
                device.toDeviceSchedule(),
                it.get<EventQueue>()
            )
        }
}
