package app.core

import app.multiroom.SpeakerItem

internal class SpeakerListCollector(private val view: MultiRoomSetupFragment) {

  /**
   * This runs for every configFlow emission and relies on onViewCreated having assigned the adapter before
   * collection starts.
   */
  suspend fun collect(speakerItems: List<SpeakerItem>) {
    view.adapter.submitList(speakerItems)
  }

}
