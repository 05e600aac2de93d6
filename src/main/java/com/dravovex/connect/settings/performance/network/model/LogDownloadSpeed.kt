/*
 * Holds one timestamped download-speed sample that Jackson maps to and from the JSON keys date and
 * value.
 */
package com.dravovex.connect.settings.performance.network.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.time.ZonedDateTime

/**
 * Extra JSON keys are ignored rather than rejected, so payloads with more fields still parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LogDownloadSpeed(
    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ssZ"
    )
    @JsonProperty("date")
    @get:JsonProperty("date")
    val date: ZonedDateTime,

    @JsonProperty("value")
    @get:JsonProperty("value")
    val value: Double
)
