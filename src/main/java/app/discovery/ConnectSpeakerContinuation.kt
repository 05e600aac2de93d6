/*
 * Connects to a speaker and, when it answers in API mode, refreshes its details from the speaker
 * itself. The speaker's URL is built first; a device that already carries a network is checked for
 * reachability and update state on it, and otherwise (or when both checks fail) the network
 * repository pings the URL to find a network. With no network the result is an error; with a
 * network but no API mode the device comes back unchanged. In API mode a client bound to that
 * network's socket factory loads speaker info and group config, and these are merged into a copy
 * of the device.
 */
package app.discovery

import android.net.Network
import app.core.GroupingRepository
import app.multiroom.DeviceRole
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.speaker5.DeviceAddressType
import app.speaker5.SpeakerDevice
import app.speaker5.SpeakerGroupMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.net.MalformedURLException

internal suspend fun CoroutineScope.connectSpeaker(device: SpeakerDevice, connector: DefaultSpeakerConnector): Result<SpeakerDevice> {
    val host = device.host
    val port = device.port
    loggerNative.info("Handshake started ${device.deviceId}")
    val url = try {
        device.toSpeakerUrl()
    } catch (e: MalformedURLException) {
        loggerNative.info("DeviceConnector. Speaker has bad url %s:%s", host, port)
        // A URL that cannot be built ends the handshake here, before any network work starts.
        return Err(IllegalArgumentException("Cannot build url from $host $port"))
    }
    var inMode = false

    var network = device.network
    if (network != null) {
        val passedNetwork: Network = network
        loggerNative.info("DeviceConnector. Network was passed")
        // The reachability check runs concurrently while the update check waits behind the lazy
        // holder below.
        val reachable = async {
            checkReachability(url, passedNetwork)
        }
        // Started only when first needed
        val updating = lazy { async { checkUpdating(url, passedNetwork) } }
        inMode = reachable.await()
        // In this branch both checks end up awaited, since the log arguments read the update
        // result too. With reachable false and updating true, inMode stays false and the passed
        // network is kept, so the device is returned unchanged at the API-mode check.
        if (inMode || updating.value.await()) {
            loggerNative.info(
                "DeviceConnector. Device in known network. Normal: %b Updating: %b",
                inMode,
                updating.value.await()
            )
        } else {
            // Neither check succeeded on the passed network, so the repository's ping decides both
            // the mode and the network, which may now be null.
            val deviceData = connector.networkRepository.pingNetwork(url, network)
            inMode = deviceData?.inApiMode ?: false
            network = deviceData?.network
        }
    } else {
        val deviceData = connector.networkRepository.pingNetwork(url, null)
        inMode = deviceData?.inApiMode ?: false
        // A null ping result leaves both network and inMode unset, which turns into the
        // unreachable error below.
        network = deviceData?.network
    }

    loggerNative.info("Handshake ended ${device.deviceId} success= ${network != null} inApi= $inMode")
    if (network == null) {
        loggerNative.error("Provided IP $host $port not reachable")
        return Err(IllegalStateException("Provided IP $host $port not reachable"))
    }
    if (!inMode) {
        return Ok(device)
    }
    loggerNative.info("Refresh speaker data started ${device.deviceId}")
    val options1 = device.toSpeakerUrl().apiUrl.normalUrl
    val socketFactory = network.socketFactory
    val initialClient = connector.createApi(options1, socketFactory)
    val speakerInfo = withContext(Dispatchers.IO) {
        // Speaker info is loaded on the IO dispatcher; a null result keeps the device as it was
        // rather than failing.
        loadSpeakerInfo(initialClient)
    }
    loggerNative.info("Refresh speaker data finished ${device.deviceId} success=${speakerInfo != null}")
    if (speakerInfo == null) {
        return Ok(device)
    }
    val multiRoom = run {
        val client = initialClient
        val device2 = device.toDeviceInfo()
        GroupingRepository.fetchGroupConfig(client, device2)
    }
    loggerNative.info("Fresh speaker data ${device.deviceId} \n $speakerInfo \n MultiRoom: \n$multiRoom")
    // A speaker that sees itself as master becomes a MAIN member under its own speaker name; one
    // that knows a master id becomes a FOLLOWER of that id; with neither, or no group config, the
    // member is null.
    val masterId = when {
        multiRoom?.perspective == DeviceRole.MASTER -> SpeakerGroupMember(
            speakerInfo.speakerName,
            DeviceAddressType.MAIN
        )

        multiRoom?.master?.deviceId != null-> SpeakerGroupMember(multiRoom.master.deviceId, DeviceAddressType.FOLLOWER)
        else -> null
    }

    val result = device.copy(
        macAddress = speakerInfo.primaryMacAddress,
        deviceName = speakerInfo.speakerName,
        host = host,
        port = port,
        firmwareVersion = speakerInfo.firmware,
        model = speakerInfo.speakerModel,
        speakerGroupMember = masterId,
        network = network,
        serialNumber = speakerInfo.serialNumber ?: device.serialNumber
        ?: device.cachedSerialNumber,
        speakerLocation = speakerInfo.speakerLocation ?: device.speakerLocation
        ?: device.cachedSpeakerLocation
    )
    return Ok(result)
}
