/*
 * Parcelable text field with an id and an optional placeholder, written as two strings in that
 * order; a null placeholder is passed straight to writeString.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class TextField(
    val id: String,
    val placeholder: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(placeholder)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<TextField>(24)
    }

}
