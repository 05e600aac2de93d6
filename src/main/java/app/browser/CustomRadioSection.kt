/*
 * Landing section for custom radio, with a fixed title and the custom radios path. It also gives a
 * search spec that is the same on every call. Parcelling writes one constant int because the
 * object has no state.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.paths.AppPaths
import app.streamapi.parcel.ModelParcelCreator
import app.media.ParcelableResource
import app.media.Resource

object CustomRadioSection : Section() {
    private val customRadioTitle = Resource(R.string.media_browser_landing_custom_radio)
    private val customRadioPath = AppPaths.customRadiosPath.path

    override val title: ParcelableResource
        get() = customRadioTitle

    override val path: String
        get() = customRadioPath

    /**
     * Ignores rows and containerRoles, and always returns the custom radio search spec with its
     * fixed path and wildcard search title.
     */
    override fun buildSection(
        rows: List<*>,
        containerRoles: ApiRoles
    ): KefSearchSpec {
        return KefSearchSpec(
            SectionType.CUSTOM_RADIO,
            ApiPath("custom://custom/radio/search"),
            Resource(R.string.search_in_wildcard)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<CustomRadioSection> = ModelParcelCreator(28)
}
