package app.session2

/**
 * Where a session tracker writes its log lines; each line carries the tracker's tag.
 */
interface Logger2 {
    fun logDebug(tag: String, message: String)
    fun logInfo(tag: String, message: String)
    fun logError(tag: String, message: String)
}
