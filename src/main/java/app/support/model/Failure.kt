/*
 * An UploadState with an optional message and a required Exception cause, and toString labels it
 * Error.
 */
package app.support.model

import app.support.state.UploadState

data class Failure(val message: String?, val cause: Exception) : UploadState() {

    override fun toString(): String = "Error(message=$message, cause=$cause)"
}
