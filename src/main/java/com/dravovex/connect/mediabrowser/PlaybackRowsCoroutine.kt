/*
 * Sends the form action through the fragment's view model and passes the reply to
 * BrowserResultHandler.
 */
package com.dravovex.connect.mediabrowser

import app.browser.PlaylistCreateForm

suspend fun ContextMenuDialogFragment.playbackRows(action: PlaylistCreateForm, tag: String) {
    val result = viewModel.requestActionReply(action, tag)
    BrowserResultHandler.handle(result, this)
}
