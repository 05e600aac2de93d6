package app.common

import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Parses a JSON string into an instance of the given class with a Jackson ObjectMapper. Parse
 * errors propagate from readValue.
 */
class JsonDeserializer2(val objectMapper: ObjectMapper) {
    fun <T> fromJson(json: String, type: Class<T>): T {
        return objectMapper.readValue(json, type)
    }
}
