/*
 * Parcelable standby option made of two string resource ids, a link flag and two wattage floats.
 * writeToParcel writes them in declaration order and stores the boolean as 1 or 0. Reading is done
 * by the ModelParcelCreator built with 1, which must follow the same order.
 */
package app.settings3

import android.os.Parcel
import androidx.annotation.StringRes
import app.modal.ModelParcelCreator

data class StandbyMode(@StringRes val title: Int, @StringRes val message: Int, val hasLink: Boolean, val firstWattage: Float, val secondWattage: Float): BaseParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(title)
        out.writeInt(message)
        out.writeInt(if (hasLink) 1 else 0)
        out.writeFloat(firstWattage)
        out.writeFloat(secondWattage)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator(1)
    }
}
