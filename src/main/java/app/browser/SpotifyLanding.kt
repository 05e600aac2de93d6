/*
 * Landing entry for Spotify, exposed as the shared SPOTIFY instance keyed by AppPaths.spotifyPath.
 * Unlike the sibling landings, it never produces a search spec. It writes only a fixed marker when
 * parcelled, and its title and subtitle share one string resource.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.media.ResourceId
import app.media.ParcelableResource
import app.media.Resource
import app.paths.AppPaths
import app.streamapi.parcel.ModelParcelCreator
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiRoles

class SpotifyLanding(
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
     * The result is always null whatever rows or roles are passed, so no search entry is ever
     * offered from this landing.
     */
    override fun findSearchSpec(rows: List<BrowserDirectoryItem>, containerRoles: ApiRoles): KefSearchSpec? {
        return null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stateless entry: only a presence marker is written.
        dest.writeInt(1)
    }

    companion object {
        /**
         * Shared as both the title and the subtitle of SPOTIFY.
         */
        private val label = Resource(R.string.media_browser_landing_spotify)

        @JvmField
        val SPOTIFY = SpotifyLanding(
            key = AppPaths.spotifyPath.path,
            title = label,
            icon = ResourceId(R.drawable.ic_home_spotify_icon),
            subtitle = label,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<SpotifyLanding> = ModelParcelCreator(10)
    }
}
