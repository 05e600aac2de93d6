/*
 * Carries a batch of polled ApiEvents as a PollResult. Equality and hashing use the list, so two
 * results match only with equal events in the same order.
 */
package app.events

import com.dravovex.streamunlimitedapi.model.ApiEvent

class EventsResult(val polledEvents: List<ApiEvent>) : PollResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventsResult) return false
        return polledEvents == other.polledEvents
    }

    override fun hashCode(): Int {
        return polledEvents.hashCode()
    }

    override fun toString(): String {
        return "Events(polledEvents=$polledEvents)"
    }
}
