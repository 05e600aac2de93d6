/*
 * Value pair of an integer icon and a ParcelableResource text, compared and hashed on both fields.
 */
package ui.screen

import app.media.ParcelableResource

class EmptySpec(
    val icon: Int,
    val text: ParcelableResource,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptySpec) return false
        if (icon != other.icon) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        // An Int's hash is its own value, so, for example, icon 5 with a text hash of t gives 155
        // + t.
        var result = icon.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "DirectoryEmptyState(icon=$icon, text=$text)"
    }
}
