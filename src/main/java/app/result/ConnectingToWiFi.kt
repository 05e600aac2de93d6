/*
 * Result state carrying a name and an optional ConnectError; equality and hash combine both, so
 * one name with and without an error gives distinct states.
 */
package app.result

class ConnectingToWiFi(val name: String, val error: ConnectError?) : ResultState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectingToWiFi) return false
        if (name != other.name) return false
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null error adds 0, so a state without error hashes to 31 times the name's hash.
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConnectingToWiFi(name=$name, error=$error)"
    }
}
