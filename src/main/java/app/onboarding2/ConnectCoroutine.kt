package app.onboarding2

import app.ble.wifi.SpeakerWiFi

class ConnectCoroutine(private val viewModel: ConnectViewModel, private val wifi: SpeakerWiFi, private val ssid: String?, private val secure: Boolean) {

    suspend fun run() {
        with(viewModel) {
            // With no speaker, the coroutine returns without running discovery or changing secure.
            val speaker = speaker ?: return

            speakerRepository.discoverOne(
                speaker.name,
                this@ConnectCoroutine.secure
            )
            // Inside with, this is the view model, so the view model's secure is set.
            this.secure = this@ConnectCoroutine.secure
        }
    }
}
