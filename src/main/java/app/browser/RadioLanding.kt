package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.media.IconResource
import app.media.Label
import app.media.TextResource
import app.paths.ContentPaths
import app.streamapi.parcel.ParcelCreatorFactory
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.isSearch

class RadioLanding(
    key: String,
    title: Label,
    icon: IconResource,
    subtitle: Label,
) : BrowserEntry(
    key = key,
    title = title,
    icon = icon,
    subtitle = subtitle,
) {
    /**
     * Only the first row whose apiId marks it as search is used. With no such row the result is
     * null and no search is offered.
     */
    override fun findSearchSpec(rows: List<BrowserDirectoryItem>, containerRoles: ApiRoles): KefSearchSpec? {
        return rows.firstOrNull { it.apiId.isSearch() }?.let { item ->
            KefSearchSpec(
                sectionType = SectionType.AIRABLE,
                searchPath = item.path,
                title = TextValue(item.title),
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stateless entry: only a presence marker is written.
        dest.writeInt(1)
    }

    companion object {
        private val label = TextResource(R.string.media_browser_landing_radio)

        /**
         * Shared instance keyed by the radio content path. Title and subtitle both use the same
         * label.
         */
        @JvmField
        val RADIO = RadioLanding(
            key = ContentPaths.radio.path,
            title = label,
            icon = IconResource(R.drawable.ic_home_radio),
            subtitle = label,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<RadioLanding> = ParcelCreatorFactory(9)
    }
}
