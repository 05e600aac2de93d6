package app.browser2

import app.media.ParcelableResource
import app.media.Text

/** A directory's title as a screen title; untitled directories get none. */
fun String?.tabTitle(): ParcelableResource? = this?.let { Text(it) }
