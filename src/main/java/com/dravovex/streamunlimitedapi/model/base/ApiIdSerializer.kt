/*
 * Jackson serializer that writes any ApiId as one JSON string, its raw value, rather than as an
 * object.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

object ApiIdSerializer : JsonSerializer<ApiId>() {
    override fun serialize(value: ApiId, gen: JsonGenerator, provider: SerializerProvider?) {
        gen.writeString(value.raw)
    }
}
