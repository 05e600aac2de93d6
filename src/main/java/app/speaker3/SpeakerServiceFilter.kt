/*
 * Checks resolved DNS-SD services: the manufacturer and modelName TXT values are decoded as UTF-8
 * and compared with a fixed maker and SpeakerRepository.SUPPORTED_MODELS.
 */
package app.speaker3

import android.net.nsd.NsdServiceInfo
import java.nio.charset.StandardCharsets
import nn.Log

/**
 * Accepts a resolved service only when its TXT entries name the maker and a supported model.
 */
object SpeakerServiceFilter : (NsdServiceInfo) -> Boolean {
    override fun invoke(info: NsdServiceInfo): Boolean {
        val attributesMap = info.attributes
        val manufacturerFromAttributes = attributesMap["manufacturer"]
        val modelNameFromAttributes = attributesMap["modelName"]

        val result = run {
            // A missing key and a key with no value both read as null, so either one rejects the
            // service.
            if (manufacturerFromAttributes == null || modelNameFromAttributes == null) {
                return@run false
            }

            val host = info.hostOrNull()
            // A service with no resolved host address is rejected.
            if (host == null) {
                return@run false
            }

            val manufacturer = String(manufacturerFromAttributes, StandardCharsets.UTF_8)
            val modelName = String(modelNameFromAttributes, StandardCharsets.UTF_8)

            Log.logger.debug("Test for $manufacturer - $modelName - ${attributesMap["model"]?.let { String(it, StandardCharsets.UTF_8) }}")

            // Both comparisons are exact and case-sensitive.
            manufacturer == "Acme" && modelName in SpeakerRepository.SUPPORTED_MODELS
        }

        return result
    }
}
