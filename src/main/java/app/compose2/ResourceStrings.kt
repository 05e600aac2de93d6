package app.compose2

import android.content.Context
import app.media.ParcelableResource
import app.media.Resource
import app.media.Text

/** The text a resource stands for: a string resource in the context's language, or the text it holds. */
fun ParcelableResource.getString(context: Context): String = when (this) {
    is Resource -> context.getString(value)
    is Text -> value
    else -> toString()
}
