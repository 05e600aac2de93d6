/*
 * Builds a FirmwareVersion from either a bare JSON string or an object with full and firmwareText
 * fields. A bare string becomes full, with empty text. If both reads throw IOException, it returns
 * the fallback version "0.0".
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

object FirmwareVersionDeserializer : JsonDeserializer<FirmwareVersion>() {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): FirmwareVersion {
        try {
            val full = p.codec.readValue(p, String::class.java)
            return FirmwareVersion(full!!, "")
        } catch (e: IOException) {
            try {
                val node = p.codec.readTree<JsonNode>(p)
                val full = node["full"].asText()
                val firmwareText = node["firmwareText"].asText()
                return FirmwareVersion(full!!, firmwareText!!)
            } catch (ignored: IOException) {
                return FirmwareVersion("0.0", "")
            }
        }
    }
}
