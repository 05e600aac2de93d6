package app.browser

import app.media.ParcelableResource
import app.media.ResourceId
import com.dravovex.streamunlimitedapi.model.ApiRoles

/**
 * A streaming service as the landing and the home screen list it: its root path, name, logo and
 * subtitle.
 */
abstract class BrowserEntry(
    val key: String,
    override val title: ParcelableResource,
    val icon: ResourceId,
    val subtitle: ParcelableResource?,
) : Section() {
    override val path: String
        get() = key

    /**
     * Services announce their search as one of their root rows.
     */
    abstract fun findSearchSpec(rows: List<BrowserDirectoryItem>, containerRoles: ApiRoles): KefSearchSpec?

    override fun buildSection(rows: List<*>, containerRoles: ApiRoles): KefSearchSpec? =
        findSearchSpec(rows.filterIsInstance<BrowserDirectoryItem>(), containerRoles)
}
