/*
 * Carries the full set of tone, placement and subwoofer parameters stored inside a profile, each
 * bound to a JSON key of the same spelling. Every field is annotated on both the constructor
 * parameter, which Jackson uses when reading, and the getter, which it uses when writing, so keys
 * round-trip unchanged. This matters for isKW1, whose Kotlin getter is also named isKW1 and would
 * otherwise be exposed under the is-stripped name.
 */
package com.dravovex.connect.equalizer.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.equalizer.model.AudioPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset

/**
 * Unknown keys are ignored on read. The two frequency fields are typed Number, so Jackson keeps
 * the JSON token's kind: 80 reads back as an Integer and 80.5 as a Double, and callers must
 * convert before doing arithmetic.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EqSettings(
    @JsonProperty("audioPolarity") @get:JsonProperty("audioPolarity") val audioPolarity: AudioPolarity,
    @JsonProperty("balance") @get:JsonProperty("balance") val balance: Int,
    @JsonProperty("bassExtension") @get:JsonProperty("bassExtension") val bassExtension: BassExtension,
    @JsonProperty("deskMode") @get:JsonProperty("deskMode") val deskMode: Boolean,
    @JsonProperty("deskModeSetting") @get:JsonProperty("deskModeSetting") val deskModeSetting: Float,
    @JsonProperty("highPassMode") @get:JsonProperty("highPassMode") val highPassMode: Boolean,
    @JsonProperty("highPassModeFreq") @get:JsonProperty("highPassModeFreq") val highPassModeFreq: Number,
    @JsonProperty("isKW1") @get:JsonProperty("isKW1") val isKW1: Boolean,
    @JsonProperty("phaseCorrection") @get:JsonProperty("phaseCorrection") val phaseCorrection: Boolean,
    @JsonProperty("subEnableStereo") @get:JsonProperty("subEnableStereo") val subEnableStereo: Boolean,
    @JsonProperty("subOutLPFreq") @get:JsonProperty("subOutLPFreq") val subOutLPFreq: Number,
    @JsonProperty("subwooferCount") @get:JsonProperty("subwooferCount") val subwooferCount: Int,
    @JsonProperty("subwooferGain") @get:JsonProperty("subwooferGain") val subwooferGain: Float,
    @JsonProperty("subwooferPolarity") @get:JsonProperty("subwooferPolarity") val subwooferPolarity: SubwooferPolarity,
    @JsonProperty("subwooferPreset") @get:JsonProperty("subwooferPreset") val subwooferPreset: SubwooferPreset,
    @JsonProperty("trebleAmount") @get:JsonProperty("trebleAmount") val trebleAmount: Float,
    @JsonProperty("wallMode") @get:JsonProperty("wallMode") val wallMode: Boolean,
    @JsonProperty("wallModeSetting") @get:JsonProperty("wallModeSetting") val wallModeSetting: Float
)
