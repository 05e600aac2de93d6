/*
 * A parcelable Int value whose constructor is internal and whose toString shows the value.
 */
package app.media

import kotlinx.parcelize.Parcelize

@Parcelize
data class Resource internal constructor(val value: Int) : ParcelableResource() {

    override fun toString(): String {
        return "Resource(value=$value)"
    }
}
