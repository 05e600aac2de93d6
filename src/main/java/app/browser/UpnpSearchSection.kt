/*
 * Landing section for local music on the network, with a fixed title and the UPnP path. It builds
 * a search spec from the container's roles when they offer search. Parcelling writes one constant
 * int.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesContainerType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.paths.AppPaths
import app.media.ResourceId
import app.media.ParcelableResource
import app.media.Resource
import app.media.Text

object UpnpSearchSection : Section() {
    private val localMusicTitle = Resource(R.string.media_browser_landing_local_music)
    private val upnpTitle = Resource(R.string.home_music_on_network_upnp)
    private val searchPath = AppPaths.upnpPath.path
    private val icon = ResourceId(R.drawable.ic_home_nars)

    override val title: ParcelableResource
        get() = localMusicTitle

    override val path: String
        get() = searchPath

    override fun buildSection(rows: List<*>, containerRoles: ApiRoles): KefSearchSpec? {
        val search: ApiRoles = containerRoles.search ?: return null
        val action: ApiPath? = search.path
        // The search role must be of the search container type and must have a path. For example,
        // a search role with a null path yields null.
        if (search.containerType != ApiRolesContainerType.search || action == null) {
            return null
        }
        // The spec's title comes from the container's title, not the search role's, wrapped as
        // plain Text. With no title, no spec is made.
        val searchTitle = containerRoles.title ?: return null
        return KefSearchSpec(
            SectionType.UPNP,
            action,
            Text(searchTitle)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<UpnpSearchSection> = ModelCreator(3)
}
