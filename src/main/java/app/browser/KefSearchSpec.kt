/*
 * Describes one search section, namely its SectionType, the API path to search and a title
 * resource, and writes all three to a Parcel.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.media.ParcelableResource

data class KefSearchSpec(
    val searchType: SectionType,
    val path: ApiPath,
    val title: ParcelableResource
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The enum is written as its name, so the reader must map it back by the same constant
        // names.
        writeString(searchType.name)
        writeParcelable(path, flags)
        writeParcelable(title, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KefSearchSpec> = ModelCreator(2)
    }
}
