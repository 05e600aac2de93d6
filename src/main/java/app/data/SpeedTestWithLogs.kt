/*
 * Pairs one speed test with its log entries and gives the pair value equality and a Parcel form.
 * The parcel holds the test's fields, then an int count, then that many log entries, each written
 * by SpeedLogEntity. CREATOR rebuilds the test field by field and hands each log entry to
 * SpeedLogEntity.CREATOR. Both sides must keep exactly this layout in step.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable
import app.network.SpeakerMode
import java.time.ZonedDateTime

class SpeedTestWithLogs(
    val speedTest: SpeedTestEntity,
    logs: ArrayList<SpeedLogEntity>
) : Parcelable {
    /**
     * Exposes the constructor's ArrayList as a read-only List; it is the same object, so changes
     * made through the caller's reference still show up here.
     */
    val logs: List<SpeedLogEntity> = logs

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SpeedTestWithLogs) {
            return false
        }
        if (this.speedTest != other.speedTest) {
            return false
        }
        // List equality compares element by element, in order, using SpeedLogEntity.equals; the
        // same logs in a different order are not equal.
        return this.logs == other.logs
    }

    override fun hashCode(): Int {
        return (this.speedTest.hashCode() * 31) + this.logs.hashCode()
    }

    override fun toString(): String {
        return "SpeedTestWithLogs(speedTestEntity=" + this.speedTest + ", logs=" + this.logs + ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        this.speedTest.writeToParcel(out, flags)
        // The count goes before the entries so the reader knows how many to read; for example, 3
        // logs write the int 3 followed by three entry blocks.
        out.writeInt(this.logs.size)
        for (speedLogEntity in this.logs) {
            speedLogEntity.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeedTestWithLogs> = object : Parcelable.Creator<SpeedTestWithLogs> {
            /**
             * The test entity is read first, in the order its writeToParcel writes it, then a
             * count, then exactly that many log entries back to back.
             */
            override fun createFromParcel(parcel: Parcel): SpeedTestWithLogs {
                // Each !! throws if the string was written as null, the cast throws if the
                // Serializable is not a ZonedDateTime, and valueOf throws IllegalArgumentException
                // for an unknown mode name.
                val test = SpeedTestEntity(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    SpeakerMode.valueOf(parcel.readString()!!)
                )
                val count = parcel.readInt()
                // A count of 0 gives an empty list and no entry reads; a negative count makes the
                // ArrayList constructor throw.
                val logs = ArrayList<SpeedLogEntity>(count)
                repeat(count) {
                    // Each call reads exactly the four values one SpeedLogEntity wrote, which
                    // leaves the parcel positioned at the next entry.
                    logs.add(SpeedLogEntity.CREATOR.createFromParcel(parcel))
                }
                return SpeedTestWithLogs(test, logs)
            }

            override fun newArray(size: Int) = arrayOfNulls<SpeedTestWithLogs>(size)
        }
    }
}
