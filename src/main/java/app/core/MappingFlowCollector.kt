/*
 * Turns each emitted list of speaker devices into a list of available speakers, pairing every
 * device with the master node the view model fetches for it, and forwards the result downstream.
 */
package app.core

import app.multiroom.AvailableSpeaker
import app.multiroom.MultiRoomNode
import app.speaker5.SpeakerDevice
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector(
  private val returnStatement: FlowCollector<List<AvailableSpeaker>>,
  private val viewModel: SpeakerGroupViewModel
) : FlowCollector<List<SpeakerDevice>> {
  override suspend fun emit(value: List<SpeakerDevice>) {
    val mappedSpeakers: MutableList<AvailableSpeaker> = mutableListOf()
    for (speaker: SpeakerDevice in value) {
      // Devices with no master node are dropped, so the output can be shorter than the input. An
      // empty input emits an empty list.
      val masterNode: MultiRoomNode = viewModel.fetchMasterNode(speaker) ?: continue
      val availableSpeaker = AvailableSpeaker(speaker, masterNode)
      mappedSpeakers.add(availableSpeaker)
    }
    val element: List<AvailableSpeaker> = mappedSpeakers.toList()
    returnStatement.emit(element)
  }
}
