/*
 * Row model for the play-queue list that holds display fields plus the current, edit and selection
 * flags. Equality, hashing and the string form are written by hand so that the mutable roles field
 * is left out of all three.
 */
package app.playqueue2

import app.audio.MusicQuality
import com.dravovex.streamunlimitedapi.model.ApiRoles

class PlayQueueUiItem(
    val id: String?,
    val image: String?,
    val title: String?,
    val subtitle: String?,
    val musicQuality: MusicQuality?,
    val currentPlaying: Boolean,
    val isInEdit: Boolean,
    val isSelected: Boolean,
) {
    /**
     * Set after construction and not part of equals or hashCode, so changing it neither makes two
     * rows differ nor moves an item inside a hashed set.
     */
    var roles: ApiRoles? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayQueueUiItem) return false

        if (id != other.id) return false
        if (image != other.image) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        // Compared by reference, so two MusicQuality values count as equal only when they are the
        // same instance.
        if (musicQuality !== other.musicQuality) return false
        if (currentPlaying != other.currentPlaying) return false
        if (isInEdit != other.isInEdit) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (musicQuality?.hashCode() ?: 0)
        result = 31 * result + currentPlaying.hashCode()
        result = 31 * result + isInEdit.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String =
        "PlayQueueUiItem(id=$id, image=$image, title=$title, subtitle=$subtitle, musicQuality=$musicQuality, " +
            "currentPlaying=$currentPlaying, isInEdit=$isInEdit, isSelected=$isSelected)"
}
