/*
 * Holds an action's id and title, and writes both to a Parcel as two strings, id first and then
 * title, for Android parcelling.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class Action(val id: String, val title: String) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<Action>(22)
    }


}
