package io.path

import okio.Buffer
import okio.Options
import app.buffer.Segment

internal val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * newline is the index of '\n'. For "ab\r\n", newline is 3, so 2 bytes are read and 2 skipped. The
 * newline > 0 check keeps index -1 from being read.
 */
internal fun Buffer.readUtf8Line(newline: Long): String {
    return if (newline > 0 && this[newline - 1] == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        readString(newline - 1L, Charsets.UTF_8).also {
            skip(2L)
        }
    } else {
        // Read everything until '\n', then skip the '\n'.
        readString(newline, Charsets.UTF_8).also {
            skip(1L)
        }
    }
}

internal fun Buffer.select(options: Options, byteStringOnly: Boolean): Int {
    // An empty buffer gives -2 when byteStringOnly is set, otherwise -1 for no match.
    val head = head ?: return if (byteStringOnly) -2 else -1

    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var result = -1
    var trieIndex = 0

    // Search the trie until we cross a source exhaustion event. That will either be a buffer
    // exhaustion or a segment exhaustion. We may need to repeat this if we cross a segment
    // exhaustion event.
    trieSearch@ while (true) {
        // Each trie node starts with its option count, then the option index matched so far, or
        // -1.
        val nodeOptions = trie[trieIndex++]
        val prefixIndex = trie[trieIndex++]
        if (prefixIndex != -1) {
            result = prefixIndex
        }
        if (s == null) break

        val nextStep: Int
        if (nodeOptions < 0) {
            // Scan: match a run of bytes one after another.
            val trieLimit = trieIndex + (nodeOptions * -1)
            while (true) {
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[trieIndex++]) return result
                val scanComplete = trieIndex == trieLimit
                if (pos == limit) {
                    // Segments form a ring. Arriving back at head means the whole buffer has been
                    // read.
                    s = s!!.next!!
                    pos = s.pos
                    limit = s.limit
                    data = s.data
                    if (s === head) {
                        if (!scanComplete) break@trieSearch // Exhausted before the scan ended.
                        s = null // Exhausted right at the end of the scan.
                    }
                }
                if (scanComplete) {
                    nextStep = trie[trieIndex]
                    break
                }
            }
        } else {
            // Select: the next byte picks one of several branches.
            val byte = data[pos++].toInt() and 0xff
            // A select node lists nodeOptions candidate bytes, followed by the same number of next
            // steps.
            val firstCandidate = trieIndex + nodeOptions
            while (true) {
                if (trieIndex == firstCandidate) {
                    return result // No branch matched the byte.
                }
                if (byte == trie[trieIndex]) {
                    nextStep = trie[trieIndex + nodeOptions]
                    if (pos == limit) {
                        s = s.next!!
                        pos = s.pos
                        limit = s.limit
                        data = s.data
                        if (s === head) {
                            s = null // No more segments! The next trie node will be our last.
                        }
                    }
                    break
                }
                trieIndex++
            }
        }

        // A non-negative step is a match; a negative one points to the next trie node.
        if (nextStep >= 0) return nextStep
        // A negative step is negated to give the index of the next node.
        trieIndex = -nextStep
    }

    // We were exhausted at a buffer or segment exhaustion event.
    if (byteStringOnly) return -2
    return result
}
