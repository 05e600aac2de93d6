/*
 * Parcelable notification with an id, an optional title and message, and up to three optional
 * NotificationAction buttons. writeToParcel writes the three strings and then, for each button, an
 * int flag followed by the button's own fields when it is present. createFromParcel reads the same
 * sequence, so the two methods must change together.
 */
package app.notifications2

import android.os.Parcel
import android.os.Parcelable

// region //app/notifications2/SpeakerNotification.kt
data class SpeakerNotification(
    val id: String,
    val title: String?,
    val message: String?,
    val positiveAction: NotificationAction?,
    val negativeAction: NotificationAction?,
    val neutralAction: NotificationAction?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(title)
            writeString(message)
            // The flag is what lets the reader tell an absent button from a present one. For
            // example, a notification with only a neutral button writes 0, 0, 1, followed by that
            // button's three strings.
            positiveAction?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            negativeAction?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            neutralAction?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeakerNotification> =
            object : Parcelable.Creator<SpeakerNotification> {
                override fun createFromParcel(inValue: Parcel): SpeakerNotification {
                    return SpeakerNotification(
                        inValue.readString()!!,
                        inValue.readString(),
                        inValue.readString(),
                        if (inValue.readInt() == 0) null else NotificationAction.CREATOR.createFromParcel(
                            inValue
                        ),
                        if (inValue.readInt() == 0) null else NotificationAction.CREATOR.createFromParcel(
                            inValue
                        ),
                        if (inValue.readInt() == 0) null else NotificationAction.CREATOR.createFromParcel(
                            inValue
                        )
                    )
                }

                override fun newArray(size: Int): Array<SpeakerNotification?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
// endregion
