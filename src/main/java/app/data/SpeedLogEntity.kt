/*
 * Holds one download-speed sample linked to a test by its remote id, with value equality and a
 * Parcel form so it can be passed between Android components. writeToParcel and CREATOR must agree
 * on field order: a long id, the remote id string, the timestamp as a Serializable, then the speed
 * as a double; changing one side alone corrupts every later read.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

class SpeedLogEntity(
    val logId: Long,
    val testRemoteId: String,
    val date: ZonedDateTime,
    val downloadSpeed: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SpeedLogEntity) {
            return false
        }
        if (this.logId != other.logId) {
            return false
        }
        if (this.testRemoteId != other.testRemoteId) {
            return false
        }
        if (date != other.date) {
            return false
        }
        // Double.compareTo gives a total order, so two NaN speeds count as equal while 0.0 and
        // -0.0 do not, which matches how Double.hashCode treats them.
        return this.downloadSpeed.compareTo(other.downloadSpeed) == 0
    }

    override fun hashCode(): Int {
        // Mixes the same four fields that equals compares, in the same order and with a factor of
        // 31 per step, so equal entries always produce equal hashes.
        return ((this.logId.hashCode() * 31 + this.testRemoteId.hashCode()) * 31 + date.hashCode()) * 31 + this.downloadSpeed.hashCode()
    }

    override fun toString(): String {
        val logId2 = this.logId
        val testRemoteId2 = this.testRemoteId
        val zonedDateTime = date
        val d2 = this.downloadSpeed
        // The labels in this text differ from the class and property names, so any log search must
        // match this exact wording.
        return "SpeedTestLogEntryEntity(id=$logId2, testRemoteId=$testRemoteId2, date=$zonedDateTime, downloadSpeed=$d2)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.logId)
        dest.writeString(this.testRemoteId)
        // ZonedDateTime is Serializable, so it is written here with writeSerializable and read
        // back in CREATOR with readSerializable.
        dest.writeSerializable(date)
        dest.writeDouble(this.downloadSpeed)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeedLogEntity> = object : Parcelable.Creator<SpeedLogEntity> {
            // The timestamp is read with readSerializable; a null there throws at the cast.
            override fun createFromParcel(parcel: Parcel) = SpeedLogEntity(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<SpeedLogEntity>(size)
        }
    }
}
