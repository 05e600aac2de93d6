/*
 * Alarm sound for a track, keyed by title and optional artist and album. Two tracks are equal
 * exactly when all three fields match. hashCode mixes the same fields with the multiplier 31, and
 * a null field counts as 0.
 */
package app.mediaitems


class TrackItem(val title: String, val artistName: String?, val albumName: String?) :
    AlarmSound() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A StreamItem with the same fields is never equal to a TrackItem.
        if (other !is TrackItem) return false

        if (title != other.title) return false
        if (artistName != other.artistName) return false
        if (albumName != other.albumName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (artistName?.hashCode() ?: 0)
        result = 31 * result + (albumName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label reads "aristName" as written.
        return "Track(title=$title, aristName=$artistName, albumName=$albumName)"
    }
}
