package ui

import android.view.View
import app.common.DebouncedClickListener

/** A click listener that runs [action] at most once in each [intervalMillis] window. */
fun debounce(intervalMillis: Long = 500, action: () -> Unit): DebouncedClickListener =
    DebouncedClickListener(View.OnClickListener { action() }, intervalMillis)
