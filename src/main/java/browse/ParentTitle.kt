/*
 * A tag and title pair that is Parcelable, so it can be stored in a Bundle.
 */
package browse

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ParentTitle(val tag: String, val title: String) : Parcelable
