/*
 * Landing entry for radio, exposed as the shared RADIO instance keyed by
 * AppPaths.airableRadiosPath. It finds a search entry among a directory's rows, and it writes only
 * a fixed marker when parcelled. Title and subtitle use the same string resource.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.media.ResourceId
import app.media.ParcelableResource
import app.media.Resource
import app.media.Text
import app.paths.AppPaths
import app.streamapi.parcel.ModelParcelCreator
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.isSearch

class RadioLanding(
    key: String,
    title: ParcelableResource,
    icon: ResourceId,
    subtitle: ParcelableResource,
) : BrowserEntry(
    key = key,
    title = title,
    icon = icon,
    subtitle = subtitle,
) {
    /**
     * Returns a spec for the first row whose id passes isSearch, built from that row's path and
     * its title wrapped in Text. If no row qualifies, or the list is empty, the result is null.
     */
    override fun findSearchSpec(rows: List<BrowserDirectoryItem>, containerRoles: ApiRoles): KefSearchSpec? {
        return rows.firstOrNull { it.id.isSearch }?.let { item ->
            KefSearchSpec(
                SectionType.AIRABLE, item.path, Text(item.title),
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stateless entry: only a presence marker is written.
        dest.writeInt(1)
    }

    companion object {
        /**
         * One resource instance is reused for both the title and the subtitle of RADIO.
         */
        private val label = Resource(R.string.media_browser_landing_radio)

        @JvmField
        val RADIO = RadioLanding(
            key = AppPaths.airableRadiosPath.path,
            title = label,
            icon = ResourceId(R.drawable.ic_home_radio),
            subtitle = label,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<RadioLanding> = ModelParcelCreator(9)
    }
}
