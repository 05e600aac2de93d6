/*
 * Browser entry for error states that always uses the warning icon, reuses its title as subtitle,
 * offers no search and parcels only path and title.
 */
package app.browser

import android.os.Parcel
import app.media.ParcelableResource
import app.media.ResourceId
import app.streamapi.parcel.ModelParcelCreator
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiRoles

class ErrorBrowser(
    path: String,
    title: ParcelableResource,
) : BrowserEntry(path, title, ResourceId(R.drawable.ic_warning_filled_red_circle_exclamation), title) {
    override fun findSearchSpec(rows: List<BrowserDirectoryItem>, containerRoles: ApiRoles): KefSearchSpec? = null

    override fun describeContents(): Int = 0

    /**
     * Icon and subtitle are not written because the constructor derives them from a fixed drawable
     * and the title.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        out.writeParcelable(title, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<ErrorBrowser>(6)
    }
}
