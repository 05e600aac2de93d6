/*
 * Wraps a Throwable as a PollResult. Equality and hash code come from the wrapped throwable, so
 * two wrappers of one exception compare equal.
 */
package app.events

class ErrorEvents(val throwable: Throwable) : PollResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorEvents) return false
        return throwable == other.throwable
    }

    override fun hashCode(): Int {
        return throwable.hashCode()
    }

    override fun toString(): String {
        return "Error(throwable=$throwable)"
    }
}
