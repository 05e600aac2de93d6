/*
 * Merges the user's known speakers with those found on the network, one per device id, and turns
 * each into a SpeakerOption with a name, connection state, multi-room role and group size. The
 * connection data marks the one connected speaker and supplies its name and group size. Speakers
 * not yet set up come from nonOnboardedSpeakers and are listed only when their Wi-Fi SSID differs
 * from the phone's current one. The returned Speakers holds the user's own speakers, sorted by
 * name, apart from all others, also sorted by name.
 */
package app.speakers

import app.discovery.unquote
import app.multiroom.DeviceRole
import app.speaker3.NonOnboardedSpeaker
import app.speaker3.SpeakerOnNetwork
import app.speaker3.WifiNetworkMonitor
import app.speaker5.GroupRole
import app.speaker5.SpeakerDevice
import logging.Logger

/**
 * Builds the speaker list the app shows: the user's own speakers (connected, online or offline)
 * apart from the speakers nearby that are new to this user or not set up yet.
 */
class VisibleSpeakersUseCase(val networkTracker: WifiNetworkMonitor) {
    fun visibleSpeakers(
        speakersOnNetwork: List<SpeakerOnNetwork>,
        speakerConnectionData: SpeakerConnectionData?,
        allKnownSpeakers: List<SpeakerDevice>,
        nonOnboardedSpeakers: List<NonOnboardedSpeaker>,
    ): Speakers {

        val log = Logger
        log.debug("VisibleSpeakersUseCase observe speakersOnNetwork $speakersOnNetwork")
        log.debug("VisibleSpeakersUseCase observe speakerConnectionData $speakerConnectionData")
        log.debug("VisibleSpeakersUseCase observe allKnownSpeakers $allKnownSpeakers")
        log.debug("VisibleSpeakersUseCase observe nonOnboardedSpeakers $nonOnboardedSpeakers")

        // Online speakers by group name, so a group member's size is how many of its group are
        // online; for example, two online speakers in one group give each of them size 2.
        val speakersByGroup = speakersOnNetwork.groupBy { it.device.speakerGroupMember?.groupName }

        val ssName = networkTracker.wifiState.value.ssid
        Logger.debug("Connected to wifi $ssName")

        // Known speakers come first, so when an id is both known and online, distinctBy keeps the
        // known copy of the device.
        val speakers = (allKnownSpeakers + speakersOnNetwork.map { it.device }).distinctBy { it.deviceId }.map { device ->
            val groupMember = device.speakerGroupMember
            val deviceId = device.deviceId
            val size = if (speakerConnectionData != null && deviceId == speakerConnectionData.deviceId) {
                speakerConnectionData.groupSize
            } else if (groupMember != null) {
                speakersByGroup[groupMember.groupName]?.size ?: 0
            } else {
                0
            }

            val connectionState = if (speakerConnectionData != null && deviceId == speakerConnectionData.deviceId) {
                ConnectionState.CONNECTED
            } else {
                // Every device here comes from allKnownSpeakers or speakersOnNetwork, so known or
                // online holds for each of them.
                val known = allKnownSpeakers.any { it.deviceId == deviceId }
                val online = speakersOnNetwork.any { it.device.deviceId == deviceId }
                if (known && online) {
                    ConnectionState.KNOWN_ONLINE
                } else if (!known && online) {
                    // True when any not-set-up entry has the phone's current SSID, with quotes
                    // stripped from both sides before comparing.
                    val inNetwork = nonOnboardedSpeakers.firstOrNull {
                        it.wifiSsid.unquote() == ssName?.let { ssid -> ssid.unquote() }
                    }
                    if (inNetwork != null) {
                        ConnectionState.UNKNOWN_NON_ONBOARDED_IN_NETWORK
                    } else {
                        ConnectionState.UNKNOWN_ONBOARDED
                    }
                } else if (known && !online) {
                    ConnectionState.KNOWN_OFFLINE
                } else {
                    throw IllegalStateException("Unknown and offline speaker. WTF?")
                }
            }

            val name = if (speakerConnectionData != null && deviceId == speakerConnectionData.deviceId) {
                speakerConnectionData.deviceName
            } else {
                device.deviceName
            }

            val role = when (groupMember?.groupRole) {
                GroupRole.MASTER -> DeviceRole.MASTER
                GroupRole.SLAVE -> DeviceRole.FOLLOWER
                null -> null
            }

            SpeakerOption(name, connectionState, role, size, device, null)
        }.groupBy { option -> allKnownSpeakers.any { it.deviceId == option.onboardedSpeaker?.deviceId } }

        // The options whose device is in allKnownSpeakers; a key with no options is absent, hence
        // the empty-list fallbacks.
        val onboarded = (speakers[true] ?: emptyList()).sortedBy { it.speakerName }
        val notOnboardedKnown = speakers[false] ?: emptyList()
        // Not-set-up speakers on the phone's current network are left out; each of the rest is
        // shown as a master with size 0 and no device.
        val nonOnboarded = nonOnboardedSpeakers.filter {
            it.wifiSsid.unquote() != ssName?.let { ssid -> ssid.unquote() }
        }.map {
            SpeakerOption(it.speakerName, ConnectionState.UNKNOWN_NON_ONBOARDED, DeviceRole.MASTER, 0, null, it)
        }
        // The second list sorts those together with the online speakers this user does not know.
        return Speakers(onboarded, (nonOnboarded + notOnboardedKnown).sortedBy { it.speakerName })
    }
}
