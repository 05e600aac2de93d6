/*
 * Parcelable notification button holding a path, a button title and a notification id, written and
 * read back as three strings in the same order.
 */
package app.notifications2

import android.os.Parcel
import android.os.Parcelable

// region //app/notifications2/NotificationAction.kt
data class NotificationAction(
    val path: String,
    val buttonTitle: String,
    val notificationId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(path)
            writeString(buttonTitle)
            writeString(notificationId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationAction> =
            object : Parcelable.Creator<NotificationAction> {
                override fun createFromParcel(source: Parcel): NotificationAction {
                    // Kotlin evaluates arguments left to right, so the three reads line up with
                    // the write order. A null string throws on !!.
                    return NotificationAction(
                        source.readString()!!, source.readString()!!, source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<NotificationAction?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
// endregion
