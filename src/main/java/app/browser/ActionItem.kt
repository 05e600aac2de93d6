/*
 * An action item that can travel in a Parcel; its id, type and title are written in that order,
 * and reading them back must follow it.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class ActionItem(
    val id: String,
    val type: ApiImage2,
    val title: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            // writeParcelable writes the type's class name first, so the type can be read back as
            // its own subclass.
            writeParcelable(type, flags)
            writeString(title)
        }
    }

    companion object {
        @JvmField val CREATOR = ModelParcelCreator<ActionItem>(19)
    }
}
