/*
 * Handles a click on a media row. A disabled row shows a toast, with audio-track wording when the
 * row is an audio track. Otherwise it picks a playback source for the row and passes it to the
 * listener, cast to BrowserRowCallback, through onItemSelected.
 */
package com.dravovex.connect.mediabrowser

import android.view.View
import android.widget.Toast
import app.browse.BrowserRowCallback
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.base.isProgram
import playback.source.Airable
import playback.source.DeezerProgram
import playback.source.PlaybackSource
import playback.source.TrackSource

class MediaClickAction(private val disabled: Boolean, private val view: View, private val media: ListItem.Media,
                       private val listener: BrowserItemInteractor) : () -> Unit {
  override fun invoke() {
    val apiRow = media.apiRow
    if (disabled) {
      Toast.makeText(view.context,
          if (apiRow.isAudioTrack()) R.string.disabled_audio_item else R.string.disabled_browser_item,
          Toast.LENGTH_SHORT).show()
    } else {
      // The checks run in order, so an Airable row wins even if its id is a program id. Only rows
      // that match neither become a TrackSource, which carries the container roles, position and
      // total row count.
      val playbackSource: PlaybackSource = when {
        apiRow.isAirable -> Airable(apiRow)
        apiRow.id.isProgram -> DeezerProgram(apiRow)
        else -> TrackSource(media.containerRoles, media.apiRow, media.position, media.totalRowsCount, false)
      }
      (listener as BrowserRowCallback).onItemSelected(playbackSource)
    }
  }
}
