/*
 * Read-only entry-set view over a PersistentHashMap. Size and membership are answered from the
 * map, and iteration walks the map's trie from its root.
 */
package collections.persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableSet

class PersistentEntrySet(private val map: PersistentHashMap) : AbstractSet<Any?>(), ImmutableSet<Any?> {
    override val size: Int get() = map.size

    override fun contains(element: Any?): Boolean {
        // A null lookup cannot tell a missing key from a null value, so an entry with a null value
        // matches only if the key is present.
        return element is Map.Entry<*, *> && map.let { otherMap ->
            val value = otherMap[element.key]
            if (value != null) value == element.value
            else element.value == null && otherMap.containsKey(element.key)
        }
    }

    override fun iterator(): Iterator<Any?> {
        return PersistentEntryIterator(map.root, Array(8) { TrieNodeCursorImpl() })
    }
}
