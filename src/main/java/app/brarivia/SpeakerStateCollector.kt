package app.brarivia

import kotlinx.coroutines.flow.map

class SpeakerStateCollector(private val viewModel: BrariViaViewModel) {

    suspend fun collect() {
        // Suspends while the location status keeps emitting. The phone tells the Wi-Fi's name only
        // to an app holding the location permission, so the Wi-Fi state is read again once the list
        // may look for speakers.
        viewModel.deviceStore.map { !it.isPresent }.collect { canLook ->
            if (canLook) viewModel.sessionState.runOnMain()
        }
    }
}
