package app.compose2

import android.content.Context
import app.media.Resource

/** The text a string [Resource] stands for, in the given context's language. */
fun Resource.asString(context: Context): String = context.getString(value)
