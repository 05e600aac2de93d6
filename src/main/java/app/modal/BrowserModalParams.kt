/*
 * Carries one required string key that can be passed through a Parcel.
 */
package app.modal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BrowserModalParams(val requestKey: String) : Parcelable
