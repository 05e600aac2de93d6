/*
 * Holds a media item's metadata and resource list as mapped from JSON, lets instances travel
 * through an Android Parcel, and merges two partial instances. The parcel layout puts an int
 * presence flag before each nullable property (0 for null, 1 otherwise), and for the list also a
 * size before the elements. createFromParcel reads the flags, the size and the elements back in
 * exactly that order. The fulfill extensions combine two values where the receiver's non-null data
 * wins and the argument only fills gaps. ApiMediaData.fulfill hands metadata merging to
 * ApiMetaData.fulfill.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored, and both properties are nullable so a response missing either key
 * still maps. Parceling keeps null distinct from an empty list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMediaData(
    @JsonProperty("metaData") val metaData: ApiMetaData?,
    @JsonProperty("resources") val resources: List<ApiResources>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A flag of 0 marks an absent value, and the reader checks this int before deciding
        // whether to read any metadata.
        if (metaData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            metaData.writeToParcel(out, flags)
        }

        if (resources == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The element count follows the presence flag, so an empty list is written as 1 then 0
            // and comes back as an empty list rather than null.
            out.writeInt(resources.size)
            for (resource in resources) {
                resource.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiMediaData?> {
        override fun createFromParcel(parcel: Parcel): ApiMediaData {
            // Reads the presence flag and only then the metadata, mirroring the first block of
            // writeToParcel.
            val metaData = if (parcel.readInt() == 0) null else parcelableCreator<ApiMetaData>().createFromParcel(parcel)

            val resources: ArrayList<ApiResources>?
            if (parcel.readInt() == 0) {
                resources = null
            } else {
                // This branch runs only when the flag was non-zero. The size sets both the initial
                // capacity and how many resources are read from the parcel.
                val size = parcel.readInt()
                resources = ArrayList(size)
                for (i in 0 until size) {
                    resources.add(parcelableCreator<ApiResources>().createFromParcel(parcel))
                }
            }

            return ApiMediaData(metaData, resources)
        }

        /**
         * Required by the creator contract for building arrays of this type, and every slot starts
         * as null.
         */
        override fun newArray(size: Int): Array<ApiMediaData?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * When one side is missing, this returns whichever side is non-null, so null.fulfill(null) is
 * null. With both present, the receiver is copied and keeps its own resources unless they are
 * null. For example, this.resources = null and other.resources = [r1] gives [r1]. An empty list on
 * the receiver wins over other's list, because only null falls through.
 */
fun ApiMediaData?.fulfill(other: ApiMediaData?): ApiMediaData? {
    return when {
        this == null -> other
        other == null -> this
        else -> {
            this.copy(
                metaData = metaData.fulfill(other.metaData),
                resources = this.resources ?: other.resources
            )
        }
    }
}

/**
 * Metadata follows the same receiver-first rule: each listed property in the copy keeps the
 * receiver's value when it is non-null and otherwise takes other's. For example, artist = null
 * here and "X" in other gives "X". Any non-null receiver value is kept even when other also has
 * one.
 */
fun ApiMetaData?.fulfill(other: ApiMetaData?): ApiMetaData? {
    return when {
        this == null -> other
        other == null -> this
        else -> {
            this.copy(
                artist                      = this.artist                      ?: other.artist                       ,
                genre                       = this.genre                       ?: other.genre                        ,
                album                       = this.album                       ?: other.album                        ,
                albumArtist                 = this.albumArtist                 ?: other.albumArtist                  ,
                performer                   = this.performer                   ?: other.performer                    ,
                composer                    = this.composer                    ?: other.composer                     ,
                conductor                   = this.conductor                   ?: other.conductor                    ,
                country                     = this.country                     ?: other.country                      ,
                comment                     = this.comment                     ?: other.comment                      ,
                organization                = this.organization                ?: other.organization                 ,
                copyright                   = this.copyright                   ?: other.copyright                    ,
                encodedBy                   = this.encodedBy                   ?: other.encodedBy                    ,
                disc                        = this.disc                        ?: other.disc                         ,
                track                       = this.track                       ?: other.track                        ,
                playlist                    = this.playlist                    ?: other.playlist                     ,
                originalTrackNumber         = this.originalTrackNumber         ?: other.originalTrackNumber          ,
                date                        = this.date                        ?: other.date                         ,
                path                        = this.path                        ?: other.path                         ,
                contentPlayContextPath      = this.contentPlayContextPath      ?: other.contentPlayContextPath       ,
                playLogicPath               = this.playLogicPath               ?: other.playLogicPath                ,
                likeItPath                  = this.likeItPath                  ?: other.likeItPath                   ,
                serviceID                   = this.serviceID                   ?: other.serviceID                    ,
                serviceNameOverride         = this.serviceNameOverride         ?: other.serviceNameOverride          ,
                externalAppName             = this.externalAppName             ?: other.externalAppName              ,
                externalServiceID           = this.externalServiceID           ?: other.externalServiceID            ,
                prePlayPath                 = this.prePlayPath                 ?: other.prePlayPath                  ,
                prePlayData                 = this.prePlayData                 ?: other.prePlayData                  ,
                prePlayTimeOffset           = this.prePlayTimeOffset           ?: other.prePlayTimeOffset            ,
                contentPlayRatingPath       = this.contentPlayRatingPath       ?: other.contentPlayRatingPath        ,
                contentStateChangePath      = this.contentStateChangePath      ?: other.contentStateChangePath       ,
                matchingMediaRoles          = this.matchingMediaRoles          ?: other.matchingMediaRoles           ,
                groupPlayRemote             = this.groupPlayRemote             ?: other.groupPlayRemote              ,
                live                        = this.live                        ?: other.live                         ,
                propagateToMedia            = this.propagateToMedia            ?: other.propagateToMedia             ,
                alternativeStreams          = this.alternativeStreams          ?: other.alternativeStreams           ,
                contentMediaFromTrack       = this.contentMediaFromTrack       ?: other.contentMediaFromTrack        ,
                allowSeekTime               = this.allowSeekTime               ?: other.allowSeekTime                ,
                allowSeekBytes              = this.allowSeekBytes              ?: other.allowSeekBytes               ,
                allowPause                  = this.allowPause                  ?: other.allowPause                   ,
                startTime                   = this.startTime                   ?: other.startTime                    ,
                maximumRetryCount           = this.maximumRetryCount           ?: other.maximumRetryCount            ,
                retryCount                  = this.retryCount                  ?: other.retryCount                   ,
            )
        }
    }
}
