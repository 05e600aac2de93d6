package io.path

import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.io.IOException

internal class FixedLengthSource(
    delegate: Source,
    val limit: Long,
    val enforceLength: Boolean,
) : ForwardingSource(delegate) {

    var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val toRead = when {
            // Only after an earlier over-read has thrown; later reads then ask the delegate for
            // zero bytes.
            bytesRead > limit -> 0L // We already exhausted this fixed-length source.
            enforceLength -> { // Don't read past our fixed-length limit.
                val maxBytes = limit - bytesRead

                // When enforced, reaching the limit ends the stream. When not enforced, the full
                // byteCount is read and the total is checked afterwards.
                if (maxBytes == 0L) return -1L // We are exhausted.

                minOf(byteCount, maxBytes)
            }
            else -> byteCount
        }

        val readCount = super.read(sink, toRead)

        if (readCount != -1L) bytesRead += readCount

        // Throws when the delegate ends short of the limit or the total passes it.
        if ((bytesRead < limit && readCount == -1L) || bytesRead > limit) {
            if (readCount > 0L && bytesRead > limit) {
                // We read too many bytes: keep only the bytes up to the limit in sink.
                val length = sink.size - (bytesRead - limit)
                val tmpBuf = Buffer()
                tmpBuf.writeAll(sink)
                sink.write(tmpBuf, length)
                tmpBuf.c()
            }
            throw IOException("expected $limit bytes but got $bytesRead")
        }

        return readCount
    }
}
