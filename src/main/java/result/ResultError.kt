/*
 * Failure variant of Result that wraps the thrown error.
 */
package result

data class ResultError(val error: Throwable) : Result() {
    override fun toString() = "Error(error=$error)"
}
