/*
 * Handles a click on a button row. A disabled button only shows a toast; otherwise the listener,
 * cast to BrowserRowCallback, receives the row's path string through onPathChanged, and a null
 * path throws.
 */
package com.dravovex.connect.mediabrowser

import android.view.View
import android.widget.Toast
import app.browse.BrowserRowCallback
import com.dravovex.connect.R

class ButtonClickAction(private val disabled: Boolean, private val view: View, private val listener: BrowserItemInteractor, private val button: ListItem.Button) : () -> Unit {
  override fun invoke() {
    if (disabled) {
      Toast.makeText(view.context, R.string.disabled_browser_item, Toast.LENGTH_SHORT).show()
    } else {
      (listener as BrowserRowCallback).onPathChanged(button.apiRow.path!!.path)
    }
  }
}
