/*
 * A parcelable String value, printed as Text(value=...) by toString.
 */
package app.media

import kotlinx.parcelize.Parcelize

@Parcelize
data class Text(val value: String) : ParcelableResource() {

    override fun toString(): String {
        return "Text(value=$value)"
    }
}
