package app.support.model

/** The attachments the form prepares itself: the speaker's log and the app's zipped logs. */
object AttachmentType {
    val SPEAKER_LOGS = SupportFileType("log")
    val APP_LOGS = SupportFileType("kef")
}
