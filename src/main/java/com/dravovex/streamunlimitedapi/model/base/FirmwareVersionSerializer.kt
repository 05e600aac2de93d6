/*
 * Always writes the object form, with full and firmwareText string fields, which the
 * deserializer's second attempt reads back. This keeps the text on a round trip.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

object FirmwareVersionSerializer : JsonSerializer<FirmwareVersion>() {
    override fun serialize(value: FirmwareVersion, gen: JsonGenerator, provider: SerializerProvider) {
        gen.writeStartObject()
        gen.writeStringField("full", value.full)
        gen.writeStringField("firmwareText", value.firmwareText)
        gen.writeEndObject()
    }
}
