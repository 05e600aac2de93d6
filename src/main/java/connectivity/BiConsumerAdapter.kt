/*
 * Wraps a two-argument Kotlin function as a java.util.function.BiConsumer, passing each accept
 * call's arguments straight through.
 */
package connectivity

import java.util.function.BiConsumer

    private class BiConsumerAdapter(
        private val function: (Any, Any) -> Unit
    ) : BiConsumer<Any, Any> {

        override fun accept(
            t: Any,
            u: Any
        ) {

            function.invoke(
                t,
                u
            )
        }
    }
