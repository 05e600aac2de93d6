/*
 * Carries a firmware upgrade's status, progress and error, read from JSON with unknown keys
 * ignored, and passes them through Android Parcels. writeToParcel stores the status by enum name,
 * then lets the progress write its own fields, then stores the error by name.
 * Creator.createFromParcel must read the three back in exactly that order, or every later field is
 * read from the wrong position.
 */
package com.dravovex.streamunlimitedapi.model.firmware

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiKefFwUpgradeInfo(@get:JsonProperty("firmwareUpgradeStatus") @param:JsonProperty("firmwareUpgradeStatus") val firmwareUpgradeStatus: UpgradeStatus, @get:JsonProperty("firmwareUpgradeProgress") @param:JsonProperty("firmwareUpgradeProgress") val firmwareUpgradeProgress: UpgradeProgress, @get:JsonProperty("firmwareUpgradeError") @param:JsonProperty("firmwareUpgradeError") val firmwareUpgradeError: UpgradeError) : Parcelable {
    @Keep
    override fun describeContents(): Int {
        return 0
    }

    @Keep
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Storing the constant's name means valueOf on the read side throws if the name no longer
        // matches any constant.
        dest.writeString(firmwareUpgradeStatus.name)
        firmwareUpgradeProgress.writeToParcel(dest, flags)
        dest.writeString(firmwareUpgradeError.name)
    }

    @Keep
    class Creator : Parcelable.Creator<ApiKefFwUpgradeInfo> {
        @Keep
        override fun createFromParcel(`in`: Parcel): ApiKefFwUpgradeInfo {
            // A null string here fails the !! check and throws instead of building a partial
            // object.
            return ApiKefFwUpgradeInfo(
                    UpgradeStatus.valueOf(`in`.readString()!!),
                    UpgradeProgress.CREATOR.createFromParcel(`in`),
                    UpgradeError.valueOf(`in`.readString()!!))
        }

        @Keep
        override fun newArray(size: Int): Array<ApiKefFwUpgradeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Keep
        @JvmField
        val CREATOR: Parcelable.Creator<ApiKefFwUpgradeInfo> = Creator()
    }
}
