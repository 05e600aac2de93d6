/*
 * Backs RandomSource with the calling thread's ThreadLocalRandom, so threads never share one
 * generator.
 */
package app.random

import randomsource.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

    override fun getRandom(): Random =
        ThreadLocalRandom.current()

    /**
     * Returns a value from 0 inclusive up to bound exclusive; a bound of zero or less throws
     * IllegalArgumentException.
     */
    override fun nextBoundedInt(bound: Int): Int =
        ThreadLocalRandom.current().nextInt(0, bound)

}
