/*
 * Handles a click on a logout row. A disabled row only shows a toast; otherwise the listener, cast
 * to BrowserRowCallback, receives the row's path string through onPathChanged, and a null path
 * throws.
 */
package com.dravovex.connect.mediabrowser

import android.view.View
import android.widget.Toast
import app.browse.BrowserRowCallback
import com.dravovex.connect.R

class LogoutClickAction(private val disabled: Boolean, private val view: View, private val listener: BrowserItemInteractor, private val logout: ListItem.Logout) : () -> Unit {
  override fun invoke() {
    if (disabled) {
      Toast.makeText(view.context, R.string.disabled_browser_item, Toast.LENGTH_SHORT).show()
    } else {
      (listener as BrowserRowCallback).onPathChanged(logout.apiRow.path!!.path)
    }
  }
}
