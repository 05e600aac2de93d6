package app.result2

/**
 * Function-style access to a [Result] for callers that hold it untyped (Java code and lowered
 * coroutine bodies that only see `Result<*, *>`).
 */
object ResultUnwrapper {
    /** The Ok value, or null for Err. */
    @JvmStatic
    fun <V> unwrap(result: Result<V, *>?): V? = result?.valueOrNull

    @JvmStatic
    fun <V> valueOrNull(result: Result<V, *>?): V? = result?.valueOrNull

    @JvmStatic
    fun <E> errorOrNull(result: Result<*, E>?): E? = result?.errorOrNull
}
