/*
 * Output stream that exposes its internal buffer without copying.
 */
package filewalk

import java.io.ByteArrayOutputStream

class ExposedByteArrayStream : ByteArrayOutputStream {

    constructor(size: Int) : super(size)

    /**
     * Only the first size() bytes hold written data.
     */
    val buffer: ByteArray
        get() = buf
}
