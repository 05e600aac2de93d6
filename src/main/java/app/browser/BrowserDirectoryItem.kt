/*
 * Carries one browser directory entry (id, path, title and optional role and audio types) and
 * flattens it into a Parcel for Android's Parcelable mechanism. Reading it back goes through the
 * shared CREATOR and must follow the exact field order that writeToParcel uses.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.streamapi.parcel.ModelParcelCreator

data class BrowserDirectoryItem(
    val id: ApiId,
    val path: ApiPath,
    val title: String,
    val type: ApiRolesType?,
    val audioType: ApiRolesAudioType?,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeParcelable(id, flags)
        writeParcelable(path, flags)
        writeString(title)
        // Each nullable enum is written as a 0 or 1 presence flag, followed by the enum name only
        // when the flag is 1. For example, a null type writes just 0, so the reader must check the
        // flag before reading a string.
        if (type == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(type.name)
        }
        if (audioType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(audioType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrowserDirectoryItem> = ModelParcelCreator(15)
    }
}
