/*
 * Turns a raw IP and port into a SpeakerDevice. It builds the URL, finds a network the speaker
 * answers on, loads speaker info through a client bound to that network, reads its grouping role
 * and derives the service name from MAC and model. Each failed check returns Result.Err instead of
 * throwing.
 */
package app.discovery

import app.result2.Err
import android.net.Network
import app.config.AppConfig
import app.core.DeviceSchedule
import app.core.GroupingRepository
import app.multiroom.DeviceRole
import app.result2.Result
import app.settings.DefinitionRegistry
import app.speaker3.SpeakerHelper
import app.speaker4.SpeakerInfoLoader2
import app.speaker5.DeviceAddressType
import app.speaker5.SpeakerDevice
import app.speaker5.SpeakerGroupMember
import com.dravovex.streamunlimitedapi.model.base.url.ApiUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.MalformedURLException
import java.util.Locale

class ResolveByIpLambda(
    val ip: String,
    val port: Int,
    val network: Network?,
    val repository: AppConfig
) : suspend (CoroutineScope) -> Result<SpeakerDevice, Throwable> {

    override suspend operator fun invoke(scope: CoroutineScope): Result<SpeakerDevice, Throwable> {
        val urlString = try {
            ViewExtensions.buildUrl(ip, port, false)
        } catch (e: MalformedURLException) {
            // Only MalformedURLException becomes an error result here, and it returns before any
            // network probe.
            return Result.Err(IllegalArgumentException("Cannot build url from $ip $port"))
        }
        val apiUrl = ApiUrl(ip, port, urlString)

        // Without a reachable given network, search all networks for the speaker
        val usedNetwork = if (network != null) {
            if (!SpeakerHelper.probeApiUrl(apiUrl, network.socketFactory)) {
                repository.speakerNetworkTracker.pingNormalViaAllNetworks(apiUrl, null)
            } else network
        } else repository.speakerNetworkTracker.pingNormalViaAllNetworks(apiUrl, null)

        if (usedNetwork == null) {
            Logger3.w("Provided IP $ip $port not reachable")
            return Result.Err(IllegalStateException("Provided IP $ip $port not reachable"))
        }

        val speakerClient = repository.createApi(urlString, usedNetwork.socketFactory)

        // Speaker info is loaded on the IO dispatcher; a null result means the speaker returned
        // too little data to build a device.
        val speakerInfo = withContext(Dispatchers.IO, SpeakerInfoLoader2(speakerClient))
            ?: return Result.Err(IllegalStateException("Not enough data"))

        val groupData = GroupingRepository.fetcher.fetchGroupConfig(speakerClient, DeviceSchedule(
            speakerInfo.speakerModel, speakerInfo.firmware
        ))

        // A master gets a MAIN member under its own name, a follower gets a FOLLOWER member under
        // its master's name or none if that name is unknown, and missing group config means no
        // member.
        val groupMember = if (groupData == null) {
            null
        } else {
            if (groupData.perspective == DeviceRole.MASTER) {
                SpeakerGroupMember(speakerInfo.speakerName, DeviceAddressType.MAIN)
            } else {
                val groupMasterName: String? = groupData.groupMasterName()
                if (groupMasterName == null) {
                    null
                } else
                    SpeakerGroupMember(groupMasterName, DeviceAddressType.FOLLOWER)
            }
        }

        // Example: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"; Locale.ROOT keeps the uppercasing
        // independent of the device language.
        val macAddress = speakerInfo.primaryMacAddress
        val macWithoutColons = macAddress.replace(":", "")
        val mac = macWithoutColons.uppercase(Locale.ROOT)
        // A model with no expected soft AP value ends resolution with an error, since the service
        // name cannot be built without it.
        val expectedModel: String = speakerInfo.speakerModel.model.expectedSoftAp()
            ?: return Result.Err(IllegalStateException("Unknown speaker model ${speakerInfo.speakerModel}"))
        // The service name is built from the normalised MAC, "@" and the model value.
        val serviceName = DefinitionRegistry.buildServiceName(mac, "@", expectedModel)
        // Arguments are positional; the device keeps the original colon-separated MAC, and only
        // the service name uses the normalised form.
        val speakerDevice = SpeakerDevice(
            "_kef-info._tcp",
            serviceName,
            speakerInfo.primaryMacAddress,
            speakerInfo.speakerName,
            ip,
            port,
            speakerInfo.firmware,
            speakerInfo.speakerModel,
            groupMember,
            usedNetwork,
            speakerInfo.serialNumber,
            null,
            speakerInfo.speakerLocation,
            null
        )
        return Result.Ok(speakerDevice)
    }
}
