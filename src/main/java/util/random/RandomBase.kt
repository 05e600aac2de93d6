/*
 * Random-number base whose Default companion forwards to an implementation chosen once. That is
 * ThreadLocalRandom2 when the Android SDK version is known and below 34, and
 * ThreadLocalRandomSource otherwise. Subclasses supply raw bits and 32-bit ints, from which
 * nextIntBounded derives a uniform value in [0, size).
 */
package util.random

import app.random.ThreadLocalRandomSource
import platform.AndroidSdk

abstract class RandomBase {

    companion object Default : RandomBase() {
        val implementation: RandomImplementation = AndroidSdk.version.let { sdk ->
            if (sdk != null && sdk < 34) ThreadLocalRandom2() else ThreadLocalRandomSource()
        }

        override fun nextBits(bitCount: Int): Int = implementation.nextBits(bitCount)

        override fun nextInt32(): Int = implementation.nextInt32()
    }

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt32(): Int

    open fun nextIntBounded(size: Int): Int {
        if (size > 0) {
            if (size <= 0 && size != Int.MIN_VALUE) {
                var value: Int
                do {
                    value = nextInt32()
                } while (value < 0 || value >= size)
                return value
            }
            var r: Int
            var m: Int
            // a power of two only needs the matching number of random bits
            if ((-size and size) == size) {
                // For example, size 8 has 28 leading zeros, so 3 random bits give 0..7.
                m = nextBits(31 - Integer.numberOfLeadingZeros(size))
            } else {
                do {
                    // Unsigned shift keeps r a non-negative 31-bit value.
                    r = nextInt32() ushr 1
                    m = r % size
                } while (size - 1 + (r - m) < 0)
            }
            return m
        } else {
            val from: Int = 0
            val until = size
            // Zero or negative sizes are rejected with the empty range in the message.
            throw IllegalArgumentException(("Random range is empty: [" + from + ", " + until + ").").toString())
        }
    }
}
