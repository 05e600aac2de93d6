package app.result2

/** Runs [block] and turns a thrown exception into [Err], the returned value into [Ok]. */
inline fun <V> runCatching(block: () -> V): Result<V, Throwable> =
    try {
        Ok(block())
    } catch (e: Throwable) {
        Err(e)
    }

/** The Ok value, or null for Err. */
fun <V, E> Result<V, E>.get(): V? = valueOrNull

/** The Err error, or null for Ok. */
fun <V, E> Result<V, E>.getError(): E? = errorOrNull

/** Destructures as (value, error), one of them null. */
operator fun <V, E> Result<V, E>.component1(): V? = valueOrNull

operator fun <V, E> Result<V, E>.component2(): E? = errorOrNull

/** The Ok value, or [default] for Err. */
fun <V, E> Result<V, E>.getOr(default: @UnsafeVariance V): V =
    when (this) {
        is Ok -> value as V
        is Err -> default
    }

/** The Ok value; an Err's throwable is thrown. */
fun <V, E : Throwable> Result<V, E>.getOrThrow(): V =
    when (this) {
        is Ok -> value as V
        is Err -> throw error!!
    }

inline fun <V, E, U> Result<V, E>.map(transform: (V) -> U): Result<U, E> =
    when (this) {
        is Ok -> Ok(transform(value as V))
        is Err -> this
    }

inline fun <V, E, F> Result<V, E>.mapError(transform: (E) -> F): Result<V, F> =
    when (this) {
        is Ok -> this
        is Err -> Err(transform(error as E))
    }

inline fun <V, E, U, F> Result<V, E>.mapEither(success: (V) -> U, failure: (E) -> F): Result<U, F> =
    when (this) {
        is Ok -> Ok(success(value as V))
        is Err -> Err(failure(error as E))
    }

inline fun <V, E, U> Result<V, E>.andThen(transform: (V) -> Result<U, E>): Result<U, E> =
    when (this) {
        is Ok -> transform(value as V)
        is Err -> this
    }

inline fun <V, E> Result<V, E>.onSuccess(action: (V) -> Unit): Result<V, E> {
    if (this is Ok) action(value as V)
    return this
}

inline fun <V, E> Result<V, E>.onFailure(action: (E) -> Unit): Result<V, E> {
    if (this is Err) action(error as E)
    return this
}
