package app.speaker4

/** A step of fetching the speaker's log file: progress, the file, or the failure. */
sealed class DownloadEvent
