/*
 * Stateless singleton icon action with the add-to-queue drawable; its parcel form is only the
 * integer 1.
 */
package app.browser

import android.os.Parcel
import com.dravovex.connect.R

object AddToQueueItem : IconAction(R.drawable.ic_context_add_to_queue) {

    @JvmField
    val CREATOR = ModelCreator<AddToQueueItem>(10)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
