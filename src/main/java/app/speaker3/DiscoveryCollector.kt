/*
 * Consumes discovery events and keeps host.speakers in step with them. A found service is
 * resolved, filtered and pinged. It is then appended, or it replaces the entry with the same
 * deviceId, and its URL is passed to the network selector's ensureTracked. A lost service is
 * pinged again and is either kept with the network that answered or removed, together with every
 * tracked URL on its host. Every list change reads host.speakers.value and writes a new list back
 * through updateSpeakers.
 */
package app.speaker3

import android.net.nsd.NsdServiceInfo
import logging.Logger.logger
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.ResultUnwrapper as ResultHelpers
import kotlinx.coroutines.flow.FlowCollector

internal class DiscoveryCollector(private val host: SpeakerRepository) : FlowCollector<SpeakerItem> {
  override suspend fun emit(value: SpeakerItem) = handleEvent(value)

  /**
   * Every event type ends by logging the current speaker list, including DiscoveryStopped, which
   * logs nothing else.
   */
  private suspend fun handleEvent(event: SpeakerItem) {
    when (event) {
      is DiscoveryStopped -> {
        // only the summary below is logged
      }

      is DiscoveryStarted , is DiscoveryStartFailed -> {
        logger.debug("Event '%s'", event)
      }

      is ServiceFound -> {
        val serviceInfo = event.serviceInfo
        logger.info("Found %s", serviceInfo)
        val resolved = host.discovery.resolve(serviceInfo)
        handleResolved(serviceInfo, resolved)
      }

      is ServiceLost -> {
        handleLost(event)
      }
    }
    logger.info ("Speakers on Network %s" , host.speakers.value);
  }

  private suspend fun handleResolved(serviceInfo: NsdServiceInfo, resolved: Result<NsdServiceInfo, Throwable>) {
    logger.info("Resolved " + "speaker (" + serviceInfo + "): " + ResultHelpers.unwrap(resolved))
    when {
      // Only an Ok result that SpeakerServiceFilter accepts goes on. A rejected Ok matches neither
      // branch and is dropped without a log line.
      resolved is Ok && SpeakerServiceFilter(resolved.value!!) -> {
        val info: NsdServiceInfo = resolved.value!!
        logger.info("Resolved " + "speaker: " + info + " \n" + "Ping to check reachability")

        // A missing internet connection is only logged and does not stop the speaker from being
        // pinged.
        if(!host.networkManager.wifiState.value.hasInternet) {
          logger.info("No Internet for WiFi! " + "Discovered speaker: " + info + " ")
        }

        // A known speaker, matched by service name against deviceId, passes its last network to
        // the ping. A new speaker passes null.
        val existingNetworkFromSpeakerItem = host.speakers.value.firstOrNull {
          it.device.deviceId == info.serviceName
        }?.device?.network

        val network1 = toSpeakerInfo(info, existingNetworkFromSpeakerItem)

        val speakerUrl = network1.toSpeakerUrl()
        val pingResult = host.networkSelector.pingNetwork(
          speakerUrl,
          network1.network
        )

        handlePing(info, pingResult)
      }
      resolved is Err -> logger.error(resolved.error, "Failed to resolve service")
    }
  }

  private suspend fun handlePing(serviceInfo: NsdServiceInfo, pingResult: PingAllNetworksResult?) {
    // A null ping result means no network reached the speaker, so the list and tracking stay
    // unchanged.
    if (pingResult == null) return
    // the device takes the network on which the ping succeeded
    val network = toSpeakerInfo(serviceInfo, pingResult.network)
    logger.info("Resolved %s", network)
    val found = SpeakerOnNetwork (network.deviceName, network, pingResult.inApiMode)
    // An unknown deviceId is appended. A known one is replaced only when the new entry differs, so
    // a repeated identical find changes nothing and does not re-track.
    val existing = host.speakers.value.firstOrNull { it.device.deviceId == network.deviceId }
    if (existing == null) {
      host.updateSpeakers(host.speakers.value + found)
      host.networkSelector.ensureTracked (network.toSpeakerUrl(), network.network,
        pingResult.inApiMode)
    }
    else if(found != existing) {
      val new = host.speakers.value.filter { it.device.deviceId != network.deviceId } + found
      host.updateSpeakers (new)
      host.networkSelector.ensureTracked(network.toSpeakerUrl(), network.network,
        pingResult.inApiMode)
    }
  }

  private suspend fun handleLost(event: ServiceLost) {
    logger.info("Lost %s", event.serviceInfo)
    // A lost event for a device that is not in the list is ignored.
    val existingDev = host.speakers.value
      .firstOrNull { it.device.deviceId == event.serviceInfo.serviceName }
      ?: return
    val existing = existingDev.device
    val pingResult = host.networkSelector.pingNetwork (
      existing.toSpeakerUrl(),
      existing.network
    )
    // A loss is checked by pinging. If the speaker answers, it stays in the list with the mode and
    // network from that ping.
    if (pingResult != null) {
      logger.debug("Just lost %s is in fact reachable", existing.deviceId)
      host.updateSpeakers(host.speakers.value.map {
        if (existing.deviceId == it.device.deviceId) it.copy(
          isInApiMode = pingResult.inApiMode,
          device = it.device.copy(network = pingResult.network)
        ) else it }
      )
    } else { // unreachable: drop it and stop tracking its address
      host.updateSpeakers(host.speakers.value.filter { it.device.deviceId != existing.deviceId })
      val ip = existing.host
      val tracked = host.networkSelector.trackedUrls
      logger.debug("ensureNotTracked: %s, currentWifiSsid = %s", ip, host.networkSelector.wifiNetworkId)
      // The matching keys are copied into a list first, so the map is not modified while it is
      // being iterated. Each removed entry's job is cancelled.
      tracked.keys.filter { it.idAddress == ip }.forEach {
        tracked.remove(it)?.job?.cancel()
      }
    }
  }
}
