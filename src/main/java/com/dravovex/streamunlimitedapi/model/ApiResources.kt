package com.dravovex.streamunlimitedapi.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * One playable stream of a row's mediaData. The player reads the stream format from it (codec,
 * MIME type, MQA state, rates); 0 or null in a rate means the speaker does not know it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ApiResources(
    @JsonProperty("uri") val uri: String? = null,
    @JsonProperty("mimeType") val mimeType: String? = null,
    @JsonProperty("codec") val codec: String? = null,
    @JsonProperty("bitRate") val bitRate: Int? = null,
    @JsonProperty("nominalBitRate") val nominalBitRate: Int? = null,
    @JsonProperty("maxBitRate") val maxBitRate: Int? = null,
    @JsonProperty("minBitRate") val minBitRate: Int? = null,
    @JsonProperty("bitsPerSample") val bitsPerSample: Int? = null,
    @JsonProperty("sampleFrequency") val sampleFrequency: Int? = null,
    @JsonProperty("nrAudioChannels") val nrAudioChannels: Int? = null,
    @JsonProperty("mqaInfo") val mqaInfo: ApiMqaInfo? = null,
    @JsonProperty("aqmInfo") val aqmInfo: ApiMqaInfo? = null,
) : Parcelable
