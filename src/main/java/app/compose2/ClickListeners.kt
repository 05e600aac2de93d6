package app.compose2

import android.view.View

/** A click listener that runs this action on every click. */
fun (() -> Unit).toClickListener(): View.OnClickListener = View.OnClickListener { this() }
