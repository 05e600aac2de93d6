/*
 * Describes a support file by its id, its type, its UploadState and whether it may be deleted.
 */
package app.support.model

import app.support.state.UploadState

data class SupportFile(
  val id: Int,
  val type: SupportFileType,
  val preparationState: UploadState,
  val deletable: Boolean
)
