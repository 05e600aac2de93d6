/*
 * Opens the context menu for a browsable row's apiRow through the given listener.
 */
package com.dravovex.connect.mediabrowser

class BrowsableOpenAction(private val listener: BrowserItemInteractor, private val item: ListItem.Browsable) : () -> Unit {
  override fun invoke() {
    showContextMenu(listener, item.apiRow)
  }
}
