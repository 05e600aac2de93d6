/*
 * Carries a user's account details and consent flags, mapped to and from JSON by Jackson with
 * unknown keys skipped. It is also written into an Android Parcel field by field, in a fixed
 * order.
 */
package com.dravovex.connect.remotestorage.model

import android.os.Parcel
import android.os.Parcelable
import app.browser.ModelCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserAccountInfo(
        @JsonProperty("email") @get:JsonProperty("email") val email: String?,
        @JsonProperty("firstName") @get:JsonProperty("firstName") val firstName: String?,
        @JsonProperty("kefId") @get:JsonProperty("kefId") val kefId: String?,
        @JsonProperty("lastName") @get:JsonProperty("lastName") val lastName: String?,
        @JsonProperty("marketingConsent") @get:JsonProperty("marketingConsent") val marketingConsent: Boolean?,
        @JsonProperty("tosConsent") @get:JsonProperty("tosConsent") val tosConsent: Boolean?,
        @JsonProperty("countryCodeAlpha2") @get:JsonProperty("countryCodeAlpha2") val countryCodeAlpha2: String?,
        @JsonProperty("isDisabled") @get:JsonProperty("isDisabled") val isDisabled: Boolean?
) : Parcelable {

    companion object {
        @JvmField val CREATOR = ModelCreator<UserAccountInfo>(26)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Order is four strings, two flag pairs, the country string, then one flag pair, and the
     * reader must consume exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(firstName)
        out.writeString(kefId)
        out.writeString(lastName)
        // A null Boolean is written as a single 0 int. A non-null one is written as
        // a 1 then the value, so null stays distinct from false.
        if (marketingConsent != null) {
            // For example, false writes 1 then 0, and true writes 1 then 1.
            out.writeInt(1)
            out.writeInt(if (marketingConsent) 1 else 0)
        } else
            out.writeInt(0)
        if (tosConsent != null) {
            out.writeInt(1)
            out.writeInt(if (tosConsent) 1 else 0)
        } else
            out.writeInt(0)
        // The country code sits between the consent flags and the disabled flag, so its position
        // is part of the format.
        out.writeString(countryCodeAlpha2)
        if (isDisabled != null) {
            out.writeInt(1)
            out.writeInt(if (isDisabled) 1 else 0)
        } else
            out.writeInt(0)
    }
}
