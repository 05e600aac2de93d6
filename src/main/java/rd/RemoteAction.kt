package rd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The navigation data of a news page: the address the news screen opens, before its query is
 * added.
 */
@Parcelize
data class RemoteAction(val url: String) : Parcelable
