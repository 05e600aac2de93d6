package app.data

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableCreator

/**
 * Pairs one speed test with its logs. Equality and hashing cover both parts.
 */
class SpeedTestWithLogs(
    val speedTest: SpeedTestEntity,
    logs: ArrayList<SpeedLogEntity>
) : Parcelable {
    /**
     * Keeps the given list without copying. Tests sharing a remote id also share this list object.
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
        // Compares lists element by element, in order, using SpeedLogEntity.equals.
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
        // The count comes before the entries so a reader knows how many logs follow. An empty list
        // writes only 0.
        out.writeInt(this.logs.size)
        for (speedLogEntity in this.logs) {
            speedLogEntity.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeedTestWithLogs> =
            ParcelableCreator<SpeedTestWithLogs>(18)
    }
}
