/*
 * Wraps the streaming quality source in one object for callers.
 */
package app.settings2

import app.stream.StreamSource

class StreamingQualityState(
    val streamingQuality: StreamSource
)
