/*
 * Supplies one java.util.Random per thread, created on that thread's first access.
 */
package util.random

import java.util.Random

class ThreadLocalRandom2 : RandomImplementation() {
    private val randomHolder = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
    override val random: Random get() = randomHolder.get()
}
