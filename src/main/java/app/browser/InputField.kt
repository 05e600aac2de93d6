/*
 * Parcelable input field pairing an id with a source type, written as two strings in that order.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class InputField(
    val id: String,
    val type: ApiSourceType
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The type is stored as its name.
        out.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<InputField>(21)
    }

}
