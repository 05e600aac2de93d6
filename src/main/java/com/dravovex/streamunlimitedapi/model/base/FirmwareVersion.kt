/*
 * Holds a dotted firmware version string and a descriptive text. Its numeric parts are derived
 * lazily on first access by splitting full on dots. A part that is missing or not an integer
 * becomes 0, and minor and subMinor also log the failure. JSON goes through the custom serializer
 * and deserializer, and the Parcel order is full, then firmwareText.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import logging.Logger

@JsonDeserialize(using = FirmwareVersionDeserializer::class)
@JsonSerialize(using = FirmwareVersionSerializer::class)
data class FirmwareVersion(
    val full: String,
    val firmwareText: String
) : Parcelable {
    /**
     * If the text contains "DEV" in any case, the whole string is kept. Otherwise only major.minor
     * is kept, so "4.2.7" gives "4.2" and "4.x.7" gives "4.0".
     */
    val significantNumbers: String by lazy { if (firmwareText.isDevelopFirmware()) { full } else { "$major.$minor" } }

    private val slicedFull: List<String> by lazy { full.split(".") }
    /**
     * Returns 0 without logging, so an empty full splits to [""] and gives major 0.
     */
    val major: Int by lazy { slicedFull[0].toIntOrNull() ?: 0 }
    val minor: Int by lazy {
        try {
            slicedFull[1].toInt()
        } catch (e: Exception) {
            Logger.d(e, "Failed to parse firmware version $full")
            0
        }
    }
    val subMinor: Int by lazy {
        try {
            slicedFull[2].toInt()
        } catch (e: Exception) {
            Logger.d(e, "Failed to parse firmware version $full")
            0
        }
    }

    private fun String.isDevelopFirmware(): Boolean = this.contains("DEV", ignoreCase = true)

    companion object CREATOR : Parcelable.Creator<FirmwareVersion> {
        override fun createFromParcel(parcel: Parcel) = FirmwareVersion(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<FirmwareVersion?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(full)
        out.writeString(firmwareText)
    }
}
