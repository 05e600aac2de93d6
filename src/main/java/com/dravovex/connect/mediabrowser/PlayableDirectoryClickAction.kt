/*
 * Handles a click on a playable directory row. A disabled row only shows a toast; otherwise the
 * listener, cast to BrowserRowCallback, receives the directory's apiRow through onRowSelected.
 */
package com.dravovex.connect.mediabrowser

import android.view.View
import android.widget.Toast
import app.browse.BrowserRowCallback
import com.dravovex.connect.R

class PlayableDirectoryClickAction(private val disabled: Boolean, private val view: View, private val listener: BrowserItemInteractor, private val directory: ListItem.PlayableDirectory) : () -> Unit {
  override fun invoke() {
    if (disabled) {
      Toast.makeText(view.context, R.string.disabled_browser_item, Toast.LENGTH_SHORT).show()
    } else {
      (listener as BrowserRowCallback).onRowSelected(directory.apiRow)
    }
  }
}
