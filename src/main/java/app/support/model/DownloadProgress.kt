/*
 * An UploadState with an optional filename and progress, either of which may be null.
 */
package app.support.model

import app.support.state.UploadState

data class DownloadProgress(val filename: String?, val progress: Int?) : UploadState() {

    override fun toString(): String = "Progress(filename=$filename, progress=$progress)"
}
