/*
 * Parcelable wake-up option made of two string resource ids and an ApiWakeUpSource. It is written
 * as two ints followed by the source's name string. The ModelParcelCreator built with 2 reads it
 * back, so the field order must stay in step.
 */
package app.settings3

import android.os.Parcel
import androidx.annotation.StringRes
import app.modal.ModelParcelCreator
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource

data class WakeupSource(@StringRes val title: Int, @StringRes val message: Int, val wakeUpSource: ApiWakeUpSource): BaseParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(title)
        out.writeInt(message)
        out.writeString(wakeUpSource.name)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator(2)
    }
}
