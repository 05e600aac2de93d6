/*
 * Message holding a CharSequence; parcelling goes through TextUtils.writeToParcel, which keeps the
 * span styling of supported text types instead of writing a plain string.
 */
package app.browser

import android.os.Parcel
import android.text.TextUtils
import app.streamapi.parcel.ModelParcelCreator

data class TextMessage(val content: CharSequence) : Message() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = TextUtils.writeToParcel(content, out, flags)

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<TextMessage>(3)
    }
}
