/*
 * Result state that carries one name string; two instances are equal and hash alike exactly when
 * their names are equal.
 */
package app.result

class BleConnecting(val name: String) : ResultState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BleConnecting) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "BleConnecting(name=$name)"
    }
}
