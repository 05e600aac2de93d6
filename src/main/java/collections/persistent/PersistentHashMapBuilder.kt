/*
 * Mutable builder over a persistent hash-trie map. Each edit replaces root with the node returned
 * by a TrieNode call that receives the builder. put and remove reset lastValue to null and return
 * whatever it holds after the call. build() wraps the current root and size in a
 * PersistentHashMap, and every size assignment bumps modCount for iterators to check.
 */
package collections.persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap
import collections.util.MutabilityCounter
import collections.util.OwnershipToken

open class PersistentHashMapBuilder(map: PersistentHashMap) : AbstractMutableMap<Any?, Any?>(), PersistentMap.Builder<Any?, Any?> {
    var persistentMap: PersistentHashMap = map
        private set
    private var ownership: OwnershipToken = OwnershipToken()
    var root: TrieNode = map.root
        private set
    /**
     * Every write increments modCount, even one that stores the same value, such as clear on an
     * empty map.
     */
    final override var size: Int = map.size
        set(value) {
            field = value
            modCount++
        }
    var modCount: Int = 0
    var lastValue: Any? = null

    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = PersistentEntrySetBuilder(this)

    final override fun clear() {
        root = TrieNode.EMPTY
        size = 0
    }

    override fun containsKey(key: Any?): Boolean = root.containsKey(key.hashCode(), 0, key)

    override operator fun get(key: Any?): Any? = root.get(key.hashCode(), 0, key)

    final override fun put(key: Any?, value: Any?): Any? {
        lastValue = null
        root = root.put(key.hashCode(), key, value, 0, this)
        return lastValue
    }

    final override fun putAll(from: Map<out Any?, Any?>) {
        // Only a PersistentHashMap, or another builder after building it, takes the trie-merge
        // path. Any other map falls back to per-entry puts.
        when (val map: PersistentHashMap? = (from as? PersistentHashMap) ?: (from as? PersistentHashMapBuilder)?.build()) {
            null -> super.putAll(from)
            else -> {
                val mutabilityCounter = MutabilityCounter().also { it.changes = 0 }
                val sizeBefore: Int = size
                root = root.putAll(map.root, 0, mutabilityCounter, this)
                // Worked example: 4 existing keys plus 3 incoming with changes = 1 gives a size of
                // 6.
                val sizeLater: Int = map.size + sizeBefore - mutabilityCounter.changes
                // Assigning only on a change keeps modCount steady when the merge leaves the size
                // unchanged.
                if (sizeBefore != sizeLater) {
                    size = sizeLater
                }
            }
        }
    }

    override fun remove(key: Any?): Any? {
        lastValue = null
        // A null result from the trie falls back to the EMPTY root.
        root = root.remove(key.hashCode(), key, 0, this) ?: TrieNode.EMPTY
        return lastValue
    }

    final override fun remove(key: Any?, value: Any?): Boolean {
        val sizeBefore = size
        root = root.removeValue(key.hashCode(), key, value, 0, this) ?: TrieNode.EMPTY
        // Returns true only if removeValue changed the size during the call.
        return sizeBefore != size
    }

    override fun build(): PersistentHashMap {
        var impl: PersistentHashMap = persistentMap
        val newRoot: TrieNode = root
        // Reference check: an unchanged root returns the previously built map without allocating
        // or replacing the ownership token.
        if (newRoot !== impl.root) {
            ownership = OwnershipToken()
            impl = PersistentHashMap(newRoot, size)
        }
        persistentMap = impl
        return impl
    }
}
