/*
 * Describes one stored speed-test result that Jackson maps to and from JSON: download speed, ping
 * and packet loss, the speaker and network tested, and the per-sample download speeds as
 * LogDownloadSpeed entries.
 */
package com.dravovex.connect.settings.performance.network.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import app.network.SpeakerMode
import java.time.ZonedDateTime
import java.util.UUID

/**
 * Unknown keys are skipped, a record built without an id gets a fresh random UUID string, the date
 * carries a +HHMM zone offset, and speedLogs is read and written under the key entries, defaulting
 * to an empty list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SpeedTestResultRecord(
    @JsonProperty("id")
    @get:JsonProperty("id")
    val id: String = UUID.randomUUID().toString(),

    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ssZ"
    )
    @JsonProperty("date")
    @get:JsonProperty("date")
    val date: ZonedDateTime,

    @JsonProperty("downloadSpeed")
    @get:JsonProperty("downloadSpeed")
    val downloadSpeed: Double,

    @JsonProperty("ping")
    @get:JsonProperty("ping")
    val ping: Double,

    @JsonProperty("packetLoss")
    @get:JsonProperty("packetLoss")
    val packetLoss: Double,

    @JsonProperty("speakerModel")
    @get:JsonProperty("speakerModel")
    val speakerModel: String,

    @JsonProperty("speakerName")
    @get:JsonProperty("speakerName")
    val speakerName: String,

    @JsonProperty("network")
    @get:JsonProperty("network")
    val network: String,

    @JsonProperty("networkConnection")
    @get:JsonProperty("networkConnection")
    val networkConnection: SpeakerMode,

    @JsonProperty("entries")
    @get:JsonProperty("entries")
    val speedLogs: List<LogDownloadSpeed> = emptyList()
)
