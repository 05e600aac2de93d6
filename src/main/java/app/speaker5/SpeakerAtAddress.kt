package app.speaker5

import app.api.NetworkProfile
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.deviceModel
import java.util.Locale

/**
 * Asks whoever answers at [host]:[port] who it is, for a speaker known only by its address. Its id
 * is built as the speaker announces it on the network: its MAC address without colons, "@", and
 * its model's soft-AP name.
 */
suspend fun NetworkProfile.speakerAt(host: String, port: Int): Result<SpeakerDevice, Throwable> {
    val client = createClient("http://$host:$port/", null)
    suspend fun text(path: ApiPath): String? = (client.getValue(path) as? Ok)?.value.let { (it as? string_)?.value }
    val mac = text(ApiPath.primaryMacAddress) ?: return Err(IllegalStateException("No speaker at $host:$port"))
    val model = deviceModel(text(ApiPath.modelName) ?: "")
    val softAp = model.model.expectedSoftAp()
        ?: return Err(IllegalStateException("Unknown speaker model ${model.modelCode} at $host:$port"))
    return Ok(
        SpeakerDevice(
            serviceType = "_kef-info._tcp",
            deviceId = mac.replace(":", "").uppercase(Locale.ROOT) + "@" + softAp,
            macAddress = mac,
            deviceName = text(ApiPath.deviceName) ?: "",
            host = host,
            port = port,
            firmwareVersion = FirmwareVersion(text(ApiPath.deviceVersion) ?: "", text(ApiPath.firmwareText) ?: ""),
            model = model,
            serialNumber = text(ApiPath.serialNumber),
            cachedSerialNumber = null,
            cachedSpeakerLocation = null,
        )
    )
}
