/*
 * Writes an ApiPath to JSON as a bare string of its path text, the inverse of ApiPathDeserializer.
 */
package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

object ApiPathSerializer : JsonSerializer<ApiPath>() {
    override fun serialize(value: ApiPath,
                           gen: JsonGenerator,
                           provider: SerializerProvider?) {
        gen.writeString(value.path)
    }
}
