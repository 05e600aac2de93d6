package listeners

import pm.e_2

/**
 * Process-wide wrapper that routes registration to one shared eventBus.
 */
object Listeners {
    val eventBus = e_2.b()

    fun register(listener: Any) {
        eventBus.j(listener)
    }

    fun unregister(listener: Any) {
        eventBus.l(listener)
    }
}
