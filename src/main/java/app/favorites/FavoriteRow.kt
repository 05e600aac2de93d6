package app.favorites

import app.media.ImageSource
import app.media.ParcelableResource

/**
 * One tile of a home or music-tab list: a favourite, a music service or an input source. [data]
 * is what a tap opens or plays (the favourite item, the service entry or the input key).
 */
data class FavoriteRow(
    val icon: ImageSource,
    val title: ParcelableResource,
    val path: String,
    val subtitle: ParcelableResource? = null,
    val hidden: Boolean = false,
    val data: Any? = null,
)
