/*
 * Turns a JSON string into an ApiPath by reading it as a String through the parser's codec and
 * wrapping it.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

object ApiPathDeserializer : JsonDeserializer<ApiPath>() {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext):
            ApiPath {
        return ApiPath(p.codec.readValue(p, String::class.java))
    }
}
