package app.result2.ext

import app.result2.Result

/** The Ok value, or null when the result is Err. */
val <V> Result<V, *>.value: V?
    get() = valueOrNull

/** The Err error, or null when the result is Ok. */
val <E> Result<*, E>.error: E?
    get() = errorOrNull
