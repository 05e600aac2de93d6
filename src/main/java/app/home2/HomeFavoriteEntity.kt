/*
 * Room row in the home_screen_radios_podcasts table, tagged with a user id and a FavoritesType. It
 * also implements Parcelable, so a row can be written into a Parcel and passed between Android
 * components.
 */
package app.home2

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.favorites2.FavoritesType
import app.parcel.ParcelableCreator

@Entity(tableName = "home_screen_radios_podcasts")
internal data class HomeFavoriteEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "remote_id") val remoteId: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "airable_id") val airableId: String,
    @ColumnInfo(name = "path") val path: String,
    @ColumnInfo(name = "type") val favoritesType: FavoritesType,
    @ColumnInfo(name = "thumbnails") val thumbnails: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Fields go in constructor order, and anything reading this parcel must take them back in
        // exactly this order and type.
        out.writeLong(id)
        out.writeString(remoteId)
        out.writeString(title)
        out.writeString(userId)
        out.writeString(airableId)
        out.writeString(path)
        // The enum goes in as its name string, so renaming a FavoritesType constant changes what
        // older parcels decode to.
        out.writeString(favoritesType.name)
        out.writeString(thumbnails)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeFavoriteEntity> = ParcelableCreator(22)
    }
}
