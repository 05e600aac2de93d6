/*
 * A Parcelable set of a result key and string resources, read by ResultDialogFragment from its
 * "request" argument.
 */
package app.settings2

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnsavedChangesRequest(
    val requestKey: String,
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val confirmButtonRes: Int,
    @StringRes val cancelButtonRes: Int,
) : Parcelable
