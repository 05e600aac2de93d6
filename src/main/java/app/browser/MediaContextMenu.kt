/*
 * Context menu content for one row: its roles, path and menu items, parcelled in that order.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import com.dravovex.streamunlimitedapi.model.ApiRoles

data class MediaContextMenu(
    val rowRoles: ApiRoles,
    val path: String,
    val content: List<ContextMenuItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeParcelable(rowRoles, flags)
            writeString(path)
            // The count goes ahead of the items, which then write themselves inline with no
            // per-item wrapper.
            writeInt(content.size)

            for (contextMenuItem in content) {
                contextMenuItem.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR = ModelCreator<MediaContextMenu>(4)
    }
}
