/*
 * Parcelable holder for a path plus an optional title and image source.
 */
package app.mediabrowser2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class PlayableMeta(
    val path: String,
    val title: String?,
    val imageSrc: String?
) : Parcelable
