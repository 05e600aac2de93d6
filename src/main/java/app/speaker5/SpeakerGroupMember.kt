/*
 * Parcelable pairing of a group name with the member's role in that group.
 */
package app.speaker5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpeakerGroupMember(
    val groupName: String,
    val groupRole: GroupRole
) : Parcelable
