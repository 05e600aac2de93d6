/*
 * Browser entry for the Amazon Music landing section: one shared preset built from app paths and
 * string and drawable resources, plus a search lookup over the directory rows it lists.
 */
package app.browser

import android.os.Parcel
import app.media.ParcelableResource
import app.media.Resource
import app.media.ResourceId
import app.media.Text
import app.paths.AppPaths
import app.streamapi.parcel.ModelParcelCreator
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.isSearch

class AmazonMusicBrowser(
    path: String,
    title: ParcelableResource,
    icon: ResourceId,
    subtitle: ParcelableResource?
) : BrowserEntry(
    path,
    title,
    icon,
    subtitle) {

    /**
     * Takes the first row whose id counts as a search id and builds an AIRABLE search spec from
     * its path and title; returns null when no row matches, and containerRoles is not consulted.
     */
    override fun findSearchSpec(rows: List<BrowserDirectoryItem>, containerRoles: ApiRoles) =
        rows
            .firstOrNull { it.id.isSearch }
            ?.let {
                Text(it.title).let { title1 ->
                    KefSearchSpec(SectionType.AIRABLE, it.path, title1)
                }
            }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the integer 1 goes into the parcel; path, title, icon and subtitle are not written.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<AmazonMusicBrowser>(4)

        val amazonMusic = AmazonMusicBrowser(
            AppPaths.amazonPath.path,
            Resource(R.string.media_browser_landing_amazon_music),
            ResourceId(R.drawable.ic_home_amazon_music_icon_new),
            Resource(R.string.home_screen_music_amazon)
        )
    }

}
