package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

/**
 * Reads an ApiId from a raw string as Airable, Custom or else Plain.
 */
object ApiIdDeserializer : JsonDeserializer<ApiId>() {

    override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): ApiId {
        val raw: String = parser.codec.readValue<String>(parser, String::class.java)

        return ApiId.Airable.create(raw) ?: ApiId.Custom.create(raw) ?: ApiId.Plain(raw)
    }
}
