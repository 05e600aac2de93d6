/*
 * Mutable iterator over a builder's trie that supports removal. next records the key it is about
 * to return. remove deletes that key from the builder, then rebuilds the cursor stack from the
 * builder's new root down to the key that would have come next. expectedModCount is resynced after
 * each remove, so only other changes to the builder trigger ConcurrentModificationException.
 */
package collections.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import ui.ViewGroupChildren

open class PersistentHashMapIterator(
    private val builder: PersistentHashMapBuilder,
    nodes: Array<TrieNodeCursor>,
) : TrieNodeBaseIterator(builder.root, nodes) {
    var lastKey: Any? = null
    var hasLastKey: Boolean = false
    var expectedModCount : Int = builder.modCount

    final override fun next(): Any? {
        if (builder.modCount != this.expectedModCount) throw ConcurrentModificationException()
        if (!this.hasNextValue) throw NoSuchElementException()
        // The key is read before super.next() moves the cursor on.
        lastKey = nodes[index].currentKey()
        hasLastKey = true
        return super.next()
    }

    final override fun remove() {
        if (!hasLastKey) throw IllegalStateException()
        if (hasNextValue) {
            if (!hasNextValue) throw NoSuchElementException()
            val key: Any? = nodes[index].currentKey()
            // The upcoming key is saved first, because removal replaces the builder's root.
            builder.remove(lastKey)
            // Re-seeks from the new root so the cursors point into the current trie.
            seekKey(key.hashCode(), builder.root, key, 0)
        } else {
            builder.remove(lastKey)
        }
        lastKey = null
        hasLastKey = false
        expectedModCount = builder.modCount
    }

    /**
     * Each level is keyed by the hash at shift 5 * depth. Depth 6 gives shift 30 and still uses
     * the bitmap, while depth 7 gives 35, so that node's buffer is scanned entry by entry until
     * the key is found.
     */
    fun seekKey(hash: Int, node: TrieNode, key: Any?, depth: Int) {
        val shiftedHashCode: Int = 5 * depth
        if (shiftedHashCode > 30) {
            val nodeCursor = nodes[depth]
            nodeCursor.reset(node.buffer.size, 0, node.buffer)
            while (nodes[depth].currentKey() != key) {
                nodes[depth].moveToNextKey()
            }
            index = depth
            return
        }
        val shift = 1 shl ViewGroupChildren.indexFor(hash, shiftedHashCode)
        if (node.hasEntryAt(shift)) {
            val entryIndex: Int = node.entryIndex(shift)
            val nodeCursor = nodes[depth]
            // The cursor spans two slots per bitmap bit and is left on the entry itself.
            nodeCursor.reset(Integer.bitCount(node.bitmap) * 2, entryIndex, node.buffer)
            index = depth
        } else {
            val nodeIndex = node.nodeIndex(shift)
            val node2 = node.nodeAt(nodeIndex)
            val nodeCursor = nodes[depth]
            // Points the parent cursor at the child-node slot before descending one level.
            nodeCursor.reset(Integer.bitCount(node.bitmap) * 2, nodeIndex, node.buffer)
            this.seekKey(hash, node2, key, depth + 1)
        }
    }
}
