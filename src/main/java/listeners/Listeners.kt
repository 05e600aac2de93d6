package listeners

import org.greenrobot.eventbus.EventBus

/**
 * Process-wide wrapper that routes registration to one shared eventBus.
 */
object Listeners {
    val eventBus: EventBus = EventBus.getDefault()

    fun register(listener: Any) {
        eventBus.register(listener)
    }

    fun unregister(listener: Any) {
        eventBus.unregister(listener)
    }

    /**
     * Posted sticky, so a screen that registers only after the event (the alarm-created header
     * registers in onStart) still receives the latest one.
     */
    fun post(event: Any) {
        eventBus.postSticky(event)
    }

    /** Delivered only to the subscribers registered now. */
    fun fire(event: Any) {
        eventBus.post(event)
    }
}
