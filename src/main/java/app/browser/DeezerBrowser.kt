/*
 * Browser entry for the Deezer landing section, exposing one shared preset and a search lookup
 * over its directory rows, with the same search logic as the Amazon Music entry.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.media.ParcelableResource
import app.media.Resource
import app.media.ResourceId
import app.media.Text
import app.paths.AppPaths
import app.streamapi.parcel.ModelParcelCreator
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.isSearch

class DeezerBrowser(path: String,
                    title: ParcelableResource,
                    icon: ResourceId,
                    subtitle: ParcelableResource?) : BrowserEntry(path, title, icon, subtitle) {

    /**
     * Returns an AIRABLE search spec built from the first search row's path and title, or null
     * when no row is a search row; containerRoles is ignored.
     */
    override fun findSearchSpec(rows: List<BrowserDirectoryItem>, containerRoles: ApiRoles) =
        rows.firstOrNull { it.id.isSearch }
            ?.let {
                Text(it.title).let { title1 ->
                    KefSearchSpec(SectionType.AIRABLE, it.path, title1)
                }
            }


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the integer 1 is written; no constructor values reach the parcel.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeezerBrowser> = ModelParcelCreator(5)

        /**
         * The one title resource is passed as both title and subtitle.
         */
        val deezer = Resource(R.string.media_browser_landing_deezer).let { title ->
            DeezerBrowser(
                AppPaths.deezerPath.path,
                title,
                ResourceId(R.drawable.ic_home_deezer_icon),
                title
            )
        }
    }
}
