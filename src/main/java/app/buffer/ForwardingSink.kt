/*
 * Adapts the buffer's segmented Sink writes in one of two modes, picked by the constructor used.
 * Mode 0 wraps another sink and brackets each write, flush and close in an AsyncTimeout enter/exit
 * pair. Mode 1 copies segment bytes straight into an OutputStream, checking its Timeout before
 * each segment. Both modes consume the source Buffer from its head.
 */
package app.buffer

import app.compose2.ViewExtensions
import java.io.IOException
import java.io.OutputStream

/**
 * The meaning of target and inner swaps by kind: in mode 0, target is the AsyncTimeout and inner
 * is the wrapped sink; in mode 1, target is the OutputStream and inner is the Timeout.
 */
internal class ForwardingSink private constructor(val kind: Int, val target: Any, val inner: Any) : Sink {
	constructor(timeout: StreamAsyncTimeout, sink: ForwardingSink) : this(0, timeout, sink)
	constructor(outputStream: OutputStream, timeout: Timeout) : this(1, outputStream, timeout)

	override fun write(source: Buffer, byteCount: Long) {
		var byteCount = byteCount
		when (kind) {
			0 -> {
				ViewExtensions.checkOffsetAndCount(source.size, 0, byteCount)
				while (byteCount > 0) {
					// Count how many bytes to write. This loop guarantees we split on a segment boundary.
					var toWrite = 0L
					var s = source.head!!
					// Segments are added until the total reaches 65536 or covers byteCount. With
					// full 8192-byte segments and byteCount 100000, the first chunk is 65536 and
					// the second 34464, so each timed call stays bounded.
					while (toWrite < 65536) {
						val segmentSize = (s.limit - s.pos).toLong()
						toWrite += segmentSize
						if (toWrite >= byteCount) {
							toWrite = byteCount
							break
						}
						s = s.next!!
					}

					// Emit one write() call.
					val sink = `target` as AsyncTimeout
					val inner = `inner` as Sink
					val t: AsyncTimeout = sink
					// Every path leaves through exit(), so the timeout is never left entered. An
					// IOException becomes a timeout exception only when exit() reports that the
					// deadline passed.
					t.enter()
					try {
						try {
							inner.write(source, toWrite)
						} catch (x: IOException) {
							throw if (t.exit()) t.newTimeoutException(x) else x
						}
					} catch (x: Throwable) {
						t.exit()
						throw x
					}
					// A write that succeeded but overran the deadline still fails, with a timeout
					// exception that has no cause.
					if (t.exit()) {
						throw t.newTimeoutException(null)
					}
					byteCount -= toWrite
				}
			}

			else -> {
				ViewExtensions.checkOffsetAndCount(source.size, 0, byteCount)
				while (byteCount > 0) {
					(inner as Timeout).throwIfReached()
					val head = source.head

					// Only the head segment is written per pass, so toCopy never exceeds that
					// segment's readable bytes.
					val toCopy = Math.min(byteCount, (head!!.limit - head.pos).toLong()).toInt()
					(target as OutputStream).write(head.data, head.pos, toCopy)

					head.pos += toCopy
					byteCount -= toCopy.toLong()
					// pos and size advance together, so the Buffer's bookkeeping stays consistent
					// with what the stream received.
					source.size -= toCopy.toLong()

					// A fully drained head is unlinked and returned to the pool; the next pass
					// reads the following segment.
					if (head.pos == head.limit) {
						source.head = head.pop()
						SegmentPool.recycle(head)
					}
				}
			}
		}
	}

	override fun flush() {
		when (kind) {
			0 -> {
				val sink = `target` as AsyncTimeout
				val inner = `inner` as Sink
				val t: AsyncTimeout = sink
				t.enter()
				try {
					try {
						inner.flush()
					} catch (x: IOException) {
						throw if (t.exit()) t.newTimeoutException(x) else x
					}
				} catch (x: Throwable) {
					t.exit()
					throw x
				}
				if (t.exit()) {
					throw t.newTimeoutException(null)
				}
			}

			else -> (target as OutputStream).flush()
		}
	}


	override fun close() {
		when (kind) {
			0 -> {
				val sink = `target` as AsyncTimeout
				val inner = `inner` as Sink
				val t: AsyncTimeout = sink
				t.enter()
				try {
					try {
						inner.close()
					} catch (x: IOException) {
						throw if (t.exit()) t.newTimeoutException(x) else x
					}
				} catch (x: Throwable) {
					t.exit()
					throw x
				}
				if (t.exit()) {
					throw t.newTimeoutException(null)
				}
			}

			else -> {
				(`target` as OutputStream).close()
			}
		}
	}

	override fun timeout(): Timeout {
		return when (kind) {
			0 -> `target` as AsyncTimeout
			else -> `inner` as Timeout
		}
	}

	override fun toString(): String {
		return when (kind) {
			0 -> "AsyncTimeout.sink(" + `inner` + ")"
			else -> "sink(" + `target` + ")"
		}
	}
}
