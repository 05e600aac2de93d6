/*
 * An item filter that accepts every section. When parcelled it writes only the integer 1, and its
 * CREATOR is built by ModelCreator with 18.
 */
package app.browser2

import android.os.Parcel
import android.os.Parcelable
import app.browser.ModelCreator
import app.browser.Section

object AcceptAllFilter : ItemFilter() {
    override fun accepts(service: Section): Boolean {
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AcceptAllFilter> = ModelCreator(18)
}
