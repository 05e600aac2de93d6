/*
 * An UpdateResult carrying a new queue id. Two instances are equal when their ids are equal, and
 * the hash code is the id's hash.
 */
package app.events

class UpdatedResult(val newQueueId: String) : UpdateResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdatedResult) return false
        return newQueueId == other.newQueueId
    }

    override fun hashCode(): Int {
        return newQueueId.hashCode()
    }

    override fun toString(): String {
        return "Updated(newQueueId=$newQueueId)"
    }
}
