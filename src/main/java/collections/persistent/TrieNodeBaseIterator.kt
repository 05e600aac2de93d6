/*
 * Depth-first iterator over a trie that keeps one cursor per depth in nodes. index is the depth
 * whose cursor sits on the next entry to return. Within a cursor, the slots before size hold
 * key/value pairs, and the slots from size up to buffer.size hold child nodes. After each next,
 * advance descends into children through findNextIndex and climbs back when a level runs out,
 * clearing hasNextValue when nothing remains.
 */
package collections.persistent

abstract class TrieNodeBaseIterator(root: TrieNode, val nodes: Array<TrieNodeCursor>) : MutableIterator<Any?> {
    var index: Int = 0
    var hasNextValue: Boolean = true

    init {
        // The root cursor spans two slots per bitmap bit. advance then positions on the first
        // entry, or marks an empty trie as finished.
        nodes[0].reset(Integer.bitCount(root.bitmap) * 2, 0, root.buffer)
        index = 0
        advance()
    }

    fun advance() {
        var index = this.index
        val nodeCursor: TrieNodeCursor = nodes[this.index]
        // The current depth still has entries, so the position is already valid.
        if (nodeCursor.index < nodeCursor.size) return
        while (-1 < index) {
            var nextIndex: Int = findNextIndex(index)
            if (nextIndex == -1) {
                val nodeCursor = nodes[index]
                // Entries at this depth are done, so the cursor steps over the child slot that was
                // just finished.
                if (nodeCursor.index < nodeCursor.buffer.size) {
                    nodeCursor.index++
                    nextIndex = findNextIndex(index)
                }
            }
            if (nextIndex != -1) {
                this.index = nextIndex
                return
            }
            // Moves the parent past this child before the level is abandoned.
            if (index > 0) {
                val nodeCursor: TrieNodeCursor = nodes[index - 1]
                val c = nodeCursor.index
                nodeCursor.index = c + 1
            }
            // Empties the exhausted level's cursor before climbing to its parent.
            nodes[index].reset(0, 0, TrieNode.EMPTY.buffer)
            index--
        }
        this.hasNextValue = false
    }

    fun findNextIndex(i: Int): Int {
        val nodeCursor = nodes[i]
        if (nodeCursor.index < nodeCursor.size) return i
        else {
            if (nodeCursor.index < nodeCursor.buffer.size) {
                val keyOrNode: Any? = nodeCursor.buffer[nodeCursor.index]
                val node = keyOrNode as TrieNode
                if (i == 6) {
                    // Deepest level: the whole buffer is used instead of the bitmap
                    nodes[i + 1].reset(node.buffer.size, 0, node.buffer)
                } else {
                    nodes[i + 1].reset(Integer.bitCount(node.bitmap) * 2, 0, node.buffer)
                }
                // Returns the first depth at or below i that has an entry, or -1 if the reached
                // level has none and no child left.
                return this.findNextIndex(i + 1)
            } else {
                return -1
            }
        }
    }

    final override fun hasNext(): Boolean = hasNextValue

    override fun next(): Any? {
        if (!hasNextValue) throw NoSuchElementException()
        val result: Any? = nodes[index].next()
        advance()
        return result
    }

    /**
     * Read-only unless overridden, as PersistentHashMapIterator does.
     */
    override fun remove(): Unit = throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
