/*
 * Opens the context menu for a playable directory's apiRow through the given listener.
 */
package com.dravovex.connect.mediabrowser

class PlayableDirectoryOpenAction(private val listener: BrowserItemInteractor, private val directory: ListItem.PlayableDirectory) : () -> Unit {
  override fun invoke() {
    showContextMenu(listener, directory.apiRow)
  }
}
