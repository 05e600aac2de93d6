/*
 * An UploadState wrapping a single File, and toString labels it Ready.
 */
package app.support.model

import java.io.File
import app.support.state.UploadState

data class FileReady(val file: File) : UploadState() {

    override fun toString(): String = "Ready(file=$file)"
}
