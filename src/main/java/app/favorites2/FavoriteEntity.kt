/*
 * Carries one favorite between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and CREATOR reads them back in that same order to rebuild the object.
 * The type travels as its enum constant name, so both sides must share the same FavoritesType
 * constants.
 */
package app.favorites2

import android.os.Parcel
import android.os.Parcelable

data class FavoriteEntity(
    val id: Long = 0,
    val remoteId: String,
    val title: String,
    val userId: String,
    val airableId: String,
    val path: String,
    val favoritesType: FavoritesType,
    val thumbnails: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoriteEntity> {
            override fun createFromParcel(source: Parcel): FavoriteEntity {
                // Reads must match writeToParcel's order exactly: the long id first, then the
                // seven strings. A null string or an unknown type name throws here.
                return FavoriteEntity(
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    FavoritesType.valueOf(source.readString()!!),
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FavoriteEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(id)
            writeString(remoteId)
            writeString(title)
            writeString(userId)
            writeString(airableId)
            writeString(path)
            // The enum is sent by name, so renaming a constant makes valueOf fail when an older
            // parcel is read back.
            writeString(favoritesType.name)
            writeString(thumbnails)
        }
    }
}
