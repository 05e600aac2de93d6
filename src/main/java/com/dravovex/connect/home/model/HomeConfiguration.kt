/*
 * Holds home layout settings: a section list, four item lists each pairing an identifier with a
 * hidden flag, and a mutable speaker model. Jackson fills it from JSON by key and ignores unknown
 * keys. The no-argument constructor and DEFAULT build the same values from
 * HomeConfigurationDefaults.
 */
package com.dravovex.connect.home.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import home.HomeConfigurationDefaults
import home.InputSource
import home.MediaServer
import home.MusicService
import home.RadioOrPodcast

@JsonIgnoreProperties(ignoreUnknown = true)
data class HomeConfiguration(
    @JsonProperty("sections") @get:JsonProperty("sections") val sections: List<HomeSection>,
    @JsonProperty("inputSources") @get:JsonProperty("inputSources") val inputSources: List<HomeItem<InputSource>>,
    @JsonProperty("musicServices") @get:JsonProperty("musicServices") val musicServices: List<HomeItem<MusicService>>,
    @JsonProperty("radiosAndPodcasts") @get:JsonProperty("radiosAndPodcasts") val radiosAndPodcasts: List<HomeItem<RadioOrPodcast>>,
    @JsonProperty("mediaServers") @get:JsonProperty("mediaServers") val mediaServers: List<HomeItem<MediaServer>>,
    @JsonProperty("speakerModel") @get:JsonProperty("speakerModel") var speakerModel: String
) {
    /**
     * Gives Jackson and other callers an instance built from the shared defaults with an empty
     * speaker model, so it compares equal to DEFAULT.
     */
    constructor() : this(
        HomeConfigurationDefaults.sections,
        HomeConfigurationDefaults.inputSources,
        HomeConfigurationDefaults.musicServices,
        HomeConfigurationDefaults.radiosAndPodcasts,
        HomeConfigurationDefaults.mediaServers,
        ""
    )


    companion object {
        // Exposed as a plain static field, so Java code reads it without going through a Companion
        // accessor.
        @JvmField
        val DEFAULT =
            HomeConfiguration(
                HomeConfigurationDefaults.sections,
                HomeConfigurationDefaults.inputSources,
                HomeConfigurationDefaults.musicServices,
                HomeConfigurationDefaults.radiosAndPodcasts,
                HomeConfigurationDefaults.mediaServers,
                ""
            )
    }
}
