/*
 * Holds audio stream details that Jackson reads from JSON and that Android passes between
 * components as a Parcelable. Jackson fills the mutable nullable properties by their JSON names
 * and skips unknown fields. writeToParcel flattens the object and Creator.createFromParcel
 * rebuilds it. Each nullable number, boolean and enum is written as a presence int (0 for null, 1
 * otherwise) followed by its value, while strings are written directly, so both methods must
 * handle the fields in the same order.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMqaInfo(
        @JsonProperty("state")
        @get:JsonProperty("state")
        var state: ApiMqaState?,
        @JsonProperty("originalSampleRateCustom")
        @get:JsonProperty("originalSampleRateCustom")
        var originalSampleRateCustom: String?,
        @JsonProperty("originalSampleRate")
        @get:JsonProperty("originalSampleRate")
        var originalSampleRate: Int?,
        @JsonProperty("originalBitDepth")
        @get:JsonProperty("originalBitDepth")
        var originalBitDepth: Int?,
        @JsonProperty("customRateUsed")
        @get:JsonProperty("customRateUsed")
        var customRateUsed: Boolean?,
        @JsonProperty("outputSampleRate")
        @get:JsonProperty("outputSampleRate")
        var outputSampleRate: Int?,
        @JsonProperty("creatorId")
        @get:JsonProperty("creatorId")
        var creatorId: Int?,
        @JsonProperty("fullStringMqaInfo")
        @get:JsonProperty("fullStringMqaInfo")
        var fullStringMqaInfo: String?,
        @JsonProperty("fullStringAqmInfo")
        @get:JsonProperty("fullStringAqmInfo")
        var fullStringAqmInfo: String?,
        @JsonProperty("mqbInputStream")
        @get:JsonProperty("mqbInputStream")
        var mqbInputStream: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiMqaInfo> = Creator()
    }

    class Creator : Parcelable.Creator<ApiMqaInfo> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them, reading a value only
         * when its presence flag is nonzero. For example, a 1 followed by 44100 yields an
         * originalSampleRate of 44100, but a single 0 yields null, and the next int then belongs
         * to originalBitDepth. A state name that matches no constant makes valueOf throw.
         */
        override fun createFromParcel(source: Parcel): ApiMqaInfo = ApiMqaInfo(
                state = if (source.readInt() == 0) null else ApiMqaState.valueOf(source.readString()!!),
                originalSampleRateCustom = source.readString(),
                originalSampleRate = if (source.readInt() == 0) null else source.readInt(),
                originalBitDepth = if (source.readInt() == 0) null else source.readInt(),
                customRateUsed = if (source.readInt() == 0) null else source.readInt() != 0,
                outputSampleRate = if (source.readInt() == 0) null else source.readInt(),
                creatorId = if (source.readInt() == 0) null else source.readInt(),
                fullStringMqaInfo = source.readString(),
                fullStringAqmInfo = source.readString(),
                mqbInputStream = if (source.readInt() == 0) null else source.readInt() != 0
        )

        override fun newArray(size: Int): Array<ApiMqaInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (state == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The enum is stored by name, so renaming or removing an ApiMqaState constant breaks
            // reading any parcel that holds the old name.
            dest.writeString(state!!.name)
        }
        dest.writeString(originalSampleRateCustom)
        if (originalSampleRate == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(originalSampleRate!!)
        }
        if (originalBitDepth == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(originalBitDepth!!)
        }
        if (customRateUsed == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // After the presence flag, a boolean is stored as 1 for true and 0 for false.
            dest.writeInt(if (customRateUsed!!) 1 else 0)
        }
        if (outputSampleRate == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(outputSampleRate!!)
        }
        if (creatorId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(creatorId!!)
        }
        dest.writeString(fullStringMqaInfo)
        dest.writeString(fullStringAqmInfo)
        if (mqbInputStream == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (mqbInputStream!!) 1 else 0)
        }
    }
}
