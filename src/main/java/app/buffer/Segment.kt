package app.buffer

/**
 * A block of at most SIZE bytes in a linked list; readable bytes are data[pos until limit].
 */
internal class Segment {
	val data : ByteArray
	// The next byte of application data byte to read in this segment.
	var pos = 0
	/// The first byte of available data ready to be written to.
	var limit = 0
	/// True if other segments or byte strings use the same byte array.
	var shared = false
	/// True if this segment owns the byte array and can append to it, extending `limit`.
	val owner: Boolean
	/// Next segment in a linked or circularly-linked list.

	var next: Segment? = null

	/// Previous segment in a circularly-linked list.
	var prev: Segment? = null

	constructor() {
		data = ByteArray(SIZE)
		owner = true
		shared = false
	}

	/**
	 * Wraps an existing array and is never owner, so writeTo refuses to append into it.
	 */
	constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean) {
		this.data = data
		this.pos = pos
		this.limit = limit
		this.owner = false
		this.shared = shared
	}

	/**
	 * Unlinks this segment and returns the one after it, or null when it was alone in the circular
	 * list. Both links must be set.
	 */
	fun pop(): Segment? {
		val result = if (next === this) null else next
		prev!!.next = next
		next!!.prev = prev
		next = null
		prev = null
		return result
	}

	/**
	 * Inserts segment directly after this one; next must be set.
	 */
	fun push(segment: Segment) {
		segment.prev = this
		segment.next = next
		next!!.prev = segment
		next = segment
	}

	/**
	 * Returns a new segment over the same byte array and range as this one.
	 */
	fun split(): Segment {
		// Both segments now use the same byte array.
		shared = true
		// The original is marked shared too, so neither copy can be compacted in writeTo.
		return Segment(data, pos, limit, true)
	}

	fun writeTo(sink: Segment, byteCount: Int) {
		check(sink.owner) { "only owner can write" }
		// Example: pos 3000, limit 8000, byteCount 1000 gives 9000 > 8192, so 5000 bytes move to
		// the front, limit becomes 5000, then 6000 after the copy.
		if (sink.limit + byteCount > SIZE) {
			// We can't fit byteCount bytes at the sink's current position. Shift sink first.
			if (sink.shared) throw IllegalArgumentException()
			// Even after shifting there would not be room.
			if (sink.limit + byteCount - sink.pos > SIZE) throw IllegalArgumentException()
			sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
			sink.limit -= sink.pos
			sink.pos = 0
		}

		// The caller must ensure byteCount <= limit - pos of this segment.
		data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
		sink.limit += byteCount
		pos += byteCount
	}

	companion object {
		const val SIZE = 8192
	}
}
