/*
 * Maps an integer index to one of four qualifier classes, passes it with the Executor type as an
 * r_2 to the container's c, and wraps the Executor that comes back in z0_2.
 */
package app.collections.util

import aa.e_2
import aa.r_2
import java.util.concurrent.Executor
import l.g4_2
import vk.z0_2

class ExecutorProvider(
    private val index: Int
) : e_2 {

    override fun f(container: g4_2): Any {
        // Every branch makes the same call, so index only changes behaviour inside create.
        return when (index) {
            0 -> create(container)
            1 -> create(container)
            2 -> create(container)
            else -> create(container)
        }
    }

    fun create(container: g4_2): z0_2 {
        // Qualifier annotation that picks which executor gets wrapped
        val executorId = when (index) {
            0 -> t9.a_2::class.java
            1 -> t9.c_2::class.java
            2 -> t9.b_2::class.java
            else -> t9.d_2::class.java
        }
        // A result that is not an Executor fails the cast with ClassCastException.
        val executor = container.c(
            r_2(executorId, Executor::class.java)
        ) as Executor
        return z0_2(executor)
    }

    /**
     * Holds one shared instance for each index from 0 to 3.
     */
    companion object {
        val firstProvider = ExecutorProvider(0)
        val secondProvider = ExecutorProvider(1)
        val thirdProvider = ExecutorProvider(2)
        val fourthProvider = ExecutorProvider(3)
    }
}
