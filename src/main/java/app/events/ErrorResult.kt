/*
 * Wraps a Throwable as an UpdateResult, compared and hashed by that throwable. Its toString prints
 * the same Error(...) text as ErrorEvents.
 */
package app.events

class ErrorResult(val throwable: Throwable) : UpdateResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false
        return throwable == other.throwable
    }

    override fun hashCode(): Int {
        return throwable.hashCode()
    }

    override fun toString(): String {
        return "Error(throwable=$throwable)"
    }
}
