/*
 * Wraps one ItemKind as a parcelable label and writes it to a parcel by the enum constant's name.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable

data class Action2(
    val type: ItemKind,
) : ApiLabel() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant's name is stored, so renaming an ItemKind constant changes what gets
        // written here.
        dest.writeString(type.name)
    }

    override fun toString(): String = "Action(type=$type)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action2> = ModelCreator(15)
    }
}
