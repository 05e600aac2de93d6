/*
 * Result state carrying one name string, equal to another GiveName exactly when the strings match,
 * with the hash taken straight from the string.
 */
package app.result

class GiveName(val name: String) : ResultState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiveName) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "GiveName(name=$name)"
    }
}
