package app.collections.util

import app.browser.PlaybackStarted
import app.result2.Err
import app.result2.Result

/** A play request's outcome as the browser reports it: started, or not with the error's message. */
fun Result<*, *>.toErrorResult(): PlaybackStarted = when (this) {
    is Err -> PlaybackStarted(false, (error as? Throwable)?.message ?: error?.toString())
    else -> PlaybackStarted(true, null)
}
