@file:JvmName("AnyValueKt")

package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.databind.JsonNode

// The text "null" is read as a null value as well.
internal fun JsonNode.readRecursive(): AnyValue = when {
    isNull -> null_
    isTextual -> (asText() as String).let {
        if (it == "null") null_ else string_(it)
    }
    isBoolean -> bool(asBoolean())
    // isInt matches only int-sized numbers, so long or big numbers fall through to else and become
    // null_.
    isInt -> int_(asInt())
    isDouble -> double_(asDouble())
    isArray -> asSequence().map { it.readRecursive() }.toList().let { array(it.toTypedArray()) }
    isObject -> fields().asSequence().associate { it.key to it.value.readRecursive() }.let { dictionary(it) }
    else -> null_
}
