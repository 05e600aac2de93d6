package app.browser

import android.os.Parcelable
import app.media.ParcelableResource
import com.dravovex.streamunlimitedapi.model.ApiRoles

/**
 * A place the music tab can open: a service landing, the local music servers or the custom
 * radios. It travels in fragment arguments, so every section is parcelable.
 */
abstract class Section : Parcelable {
    abstract val title: ParcelableResource
    abstract val path: String

    /**
     * The search this section offers once its first rows are known, or null where it has none.
     */
    abstract fun buildSection(rows: List<*>, containerRoles: ApiRoles): KefSearchSpec?
}
