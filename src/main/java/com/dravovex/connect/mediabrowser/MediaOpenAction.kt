/*
 * Opens the context menu for a media row's apiRow through the given listener.
 */
package com.dravovex.connect.mediabrowser

class MediaOpenAction(private val listener: BrowserItemInteractor, private val media: ListItem.Media) : () -> Unit {
  override fun invoke() {
    showContextMenu(listener, media.apiRow)
  }
}
