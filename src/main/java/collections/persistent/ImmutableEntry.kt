/*
 * Read-only map entry whose equality, hash and string form follow the Map.Entry contract, so it
 * equals any entry with an equal key and value.
 */
package collections.persistent

open class ImmutableEntry<out K, out V>(
    final override val key: K,
    override val value: V
) : Map.Entry<K, V> {

    final override fun equals(other: Any?): Boolean {
        return (other as? Map.Entry<*, *>)?.let { that ->
            that.key == this.key && that.value == this.value
        } ?: false
    }

    final override fun hashCode(): Int {
        // XOR of the key and value hashes, with null counting as 0. For example, hashes 6 and 3
        // give 5.
        return (this.key?.hashCode() ?: 0) xor (this.value?.hashCode() ?: 0)
    }

    final override fun toString(): String {
        return "$key=$value"
    }
}
