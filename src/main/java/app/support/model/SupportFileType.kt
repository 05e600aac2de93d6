package app.support.model

/** The kind of an attached file, by the extension it is stored with. */
open class SupportFileType(val extension: String)
