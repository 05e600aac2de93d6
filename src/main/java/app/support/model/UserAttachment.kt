/*
 * A SupportFileType built from a file extension string, which it passes to the parent constructor.
 */
package app.support.model

data class UserAttachment(val fileExtension: String) : SupportFileType(fileExtension)
