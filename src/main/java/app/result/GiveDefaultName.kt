/*
 * Result state carrying a default name string; equality and hashing depend only on that string,
 * and objects of any other class never compare equal to it.
 */
package app.result

class GiveDefaultName(val defaultName: String) : ResultState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiveDefaultName) return false
        if (defaultName != other.defaultName) return false
        return true
    }

    override fun hashCode(): Int {
        return defaultName.hashCode()
    }

    override fun toString(): String {
        return "GiveName(defaultName=$defaultName)"
    }
}
