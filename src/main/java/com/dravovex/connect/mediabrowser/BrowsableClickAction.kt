/*
 * Handles a click on a browsable row. A disabled row only shows a short toast; otherwise the row's
 * apiRow goes to the listener, cast to BrowserRowCallback, through onRowSelected.
 */
package com.dravovex.connect.mediabrowser

import android.view.View
import android.widget.Toast
import app.browse.BrowserRowCallback
import com.dravovex.connect.R

class BrowsableClickAction(private val disabled: Boolean, private val view: View, private val listener: BrowserItemInteractor, private val item: ListItem.Browsable) : () -> Unit {
  override fun invoke() {
    if (disabled) {
      Toast.makeText(view.context, R.string.disabled_browser_item, Toast.LENGTH_SHORT).show()
    } else {
      (listener as BrowserRowCallback).onRowSelected(item.apiRow)
    }
  }
}
