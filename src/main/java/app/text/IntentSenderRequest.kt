/*
 * Carries an IntentSender with an optional Intent and two flag ints. It writes them to a Parcel in
 * a fixed order, and the reading side must use that same order.
 */
package app.text

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest(
    val intentSender: IntentSender,
    val intent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is sender, intent, mask, then values. writeParcelable also accepts the intent when
     * it is null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(intent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        /**
         * Parcel Creator object for IntentSenderRequest instances.
         */
        @JvmField
        val CREATOR = TypedParcelCreator(1)
    }
}
