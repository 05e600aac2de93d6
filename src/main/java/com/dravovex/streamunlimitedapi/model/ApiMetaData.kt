package com.dravovex.streamunlimitedapi.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * The metaData object of a row's mediaData. Every field is optional on the wire, and fulfill fills
 * each null one from a second copy, so all of them stay nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ApiMetaData(
    @JsonProperty("artist") val artist: String? = null,
    @JsonProperty("genre") val genre: String? = null,
    @JsonProperty("album") val album: String? = null,
    @JsonProperty("albumArtist") val albumArtist: String? = null,
    @JsonProperty("performer") val performer: String? = null,
    @JsonProperty("composer") val composer: String? = null,
    @JsonProperty("conductor") val conductor: String? = null,
    @JsonProperty("country") val country: String? = null,
    @JsonProperty("comment") val comment: String? = null,
    @JsonProperty("organization") val organization: String? = null,
    @JsonProperty("copyright") val copyright: String? = null,
    @JsonProperty("encodedBy") val encodedBy: String? = null,
    @JsonProperty("disc") val disc: Int? = null,
    @JsonProperty("track") val track: Int? = null,
    @JsonProperty("playlist") val playlist: String? = null,
    @JsonProperty("originalTrackNumber") val originalTrackNumber: Int? = null,
    @JsonProperty("date") val date: String? = null,
    @JsonProperty("path") val path: String? = null,
    @JsonProperty("contentPlayContextPath") val contentPlayContextPath: String? = null,
    @JsonProperty("playLogicPath") val playLogicPath: String? = null,
    @JsonProperty("likeItPath") val likeItPath: String? = null,
    @JsonProperty("serviceID") val serviceID: String? = null,
    @JsonProperty("serviceNameOverride") val serviceNameOverride: String? = null,
    @JsonProperty("externalAppName") val externalAppName: String? = null,
    @JsonProperty("externalServiceID") val externalServiceID: String? = null,
    @JsonProperty("prePlayPath") val prePlayPath: String? = null,
    @JsonProperty("prePlayData") val prePlayData: AnyValue? = null,
    @JsonProperty("prePlayTimeOffset") val prePlayTimeOffset: Long? = null,
    @JsonProperty("contentPlayRatingPath") val contentPlayRatingPath: String? = null,
    @JsonProperty("contentStateChangePath") val contentStateChangePath: String? = null,
    @JsonProperty("matchingMediaRoles") val matchingMediaRoles: AnyValue? = null,
    @JsonProperty("groupPlayRemote") val groupPlayRemote: Boolean? = null,
    @JsonProperty("live") val live: Boolean? = null,
    @JsonProperty("propagateToMedia") val propagateToMedia: Boolean? = null,
    @JsonProperty("alternativeStreams") val alternativeStreams: AnyValue? = null,
    @JsonProperty("contentMediaFromTrack") val contentMediaFromTrack: Boolean? = null,
    @JsonProperty("allowSeekTime") val allowSeekTime: Boolean? = null,
    @JsonProperty("allowSeekBytes") val allowSeekBytes: Boolean? = null,
    @JsonProperty("allowPause") val allowPause: Boolean? = null,
    @JsonProperty("startTime") val startTime: Long? = null,
    @JsonProperty("maximumRetryCount") val maximumRetryCount: Int? = null,
    @JsonProperty("retryCount") val retryCount: Int? = null,
) : Parcelable
