package app.speaker3

import android.net.Network
import android.net.nsd.NsdServiceInfo
import app.speaker5.SpeakerDevice
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import com.dravovex.streamunlimitedapi.model.base.url.ApiUrl
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import com.dravovex.streamunlimitedapi.model.base.url.SwUpdateUrl
import java.nio.charset.StandardCharsets

/**
 * The addresses a speaker is reached by. The speaker announces one port, so the software-update
 * probe asks the same host and port.
 */
fun SpeakerDevice.toSpeakerUrl(): SpeakerUrl {
    val base = "http://$host:$port"
    return SpeakerUrl(ApiUrl(host, port, "$base/"), SwUpdateUrl(host, port, base, ""))
}

/** The host the service resolved to, or null while it is unresolved. */
fun NsdServiceInfo.hostOrNull(): String? = host?.hostAddress

/**
 * The speaker a resolved service announces: its service name (MAC@model) is the device id, the
 * TXT entries give its name, model and firmware, and [network] is where it was last reached.
 */
fun toSpeakerInfo(info: NsdServiceInfo, network: Network?): SpeakerDevice {
    val txt = info.attributes.mapValues { (_, value) -> value?.let { String(it, StandardCharsets.UTF_8) } }
    val model = SpeakerModel.values().firstOrNull { it.expectedSoftAp() == txt["model"] } ?: SpeakerModel.Unknown
    val mac = info.serviceName.substringBefore('@').chunked(2).joinToString(":")
    val firmware = txt["firmware"].orEmpty()
    return SpeakerDevice(
        serviceType = info.serviceType,
        deviceId = info.serviceName,
        macAddress = mac,
        deviceName = txt["name"] ?: info.serviceName,
        host = info.hostOrNull()!!,
        port = info.port,
        firmwareVersion = FirmwareVersion(firmware, firmware),
        model = DeviceModel(model.code, model),
        network = network,
        cachedSerialNumber = null,
        cachedSpeakerLocation = null,
    )
}
