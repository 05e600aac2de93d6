/*
 * Writes an AnyValue back to JSON by switching on its case. The null_ case becomes JSON null,
 * scalars are written directly, and arrays and dictionaries go through the generator.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

object AnyValueSerializer : JsonSerializer<AnyValue>() {
    override fun serialize(value: AnyValue, gen: JsonGenerator, provider: SerializerProvider?) {
        when (value) {
            null_ -> gen.writeNull()
            is bool -> gen.writeBoolean(value.value)
            is int_ -> gen.writeNumber(value.value)
            is double_ -> gen.writeNumber(value.value)
            is string_ -> gen.writeString(value.value)
            is array -> {
                // The array itself is passed as the current value, with its size as a hint for the
                // generator.
                gen.writeStartArray(value.value, value.value.size)
                value.value.forEach { gen.writeObject(it) }
                gen.writeEndArray()
            }
            is dictionary -> gen.writeObject(value.value)
        }
    }
}
