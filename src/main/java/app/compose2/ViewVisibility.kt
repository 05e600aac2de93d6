package app.compose2

import android.view.View

/** Shows the view, or takes it out of the layout. */
fun View.setVisible(visible: Boolean) = ViewExtensions.setVisible(this, visible)
