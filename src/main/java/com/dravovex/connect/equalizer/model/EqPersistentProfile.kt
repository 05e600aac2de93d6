/*
 * Holds one saved equalizer profile as a Jackson-mapped record: its identity, display name, mode
 * and full settings, tagged with the speaker model and software version the profile belongs to.
 */
package com.dravovex.connect.equalizer.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys in stored JSON that match no field here are skipped rather than failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EqPersistentProfile(
    @JsonProperty("id") @get:JsonProperty("id") val id: String,
    @JsonProperty("name") @get:JsonProperty("name") val name: String,
    @JsonProperty("mode") @get:JsonProperty("mode") val mode: ProfileMode,
    @JsonProperty("settings") @get:JsonProperty("settings") val settings: EqSettings,
    @JsonProperty("speakerModel") @get:JsonProperty("speakerModel") val speakerModel: String,
    @JsonProperty("softwareVersion") @get:JsonProperty("softwareVersion") val softwareVersion: String
)
