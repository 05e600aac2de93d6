package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode

object AnyValueDeserializer : JsonDeserializer<AnyValue>() {
    /**
     * If no tree can be read, this returns the null_ case rather than a Kotlin null.
     */
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): AnyValue =
        p.readValueAsTree<JsonNode>()?.readRecursive() ?: null_
}
