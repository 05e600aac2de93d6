package app.dispatch

import androidx.compose.ui.unit.IntRect

/** Where the layout put one row or the divider of the reorderable list, in its own pixels. */
class LocalItem(val rect: IntRect)
