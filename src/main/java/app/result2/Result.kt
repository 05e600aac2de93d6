package app.result2

/**
 * Outcome of an operation that either produced a value ([Ok]) or failed with an error ([Err]).
 * Either side may legitimately hold null, so [valueOrNull] and [errorOrNull] alone do not tell
 * the two apart; check the subtype when that matters.
 */
sealed class Result<out V, out E> {
    abstract val valueOrNull: V?
    abstract val errorOrNull: E?
}
