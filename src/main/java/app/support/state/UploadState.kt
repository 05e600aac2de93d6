package app.support.state

/** How far an attachment of a support request is: being prepared, ready to send, or failed. */
abstract class UploadState
