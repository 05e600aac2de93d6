package app.chromecast.setup

import app.device.CommunicationState
import app.speaker.SpeakerSettings
import app.speaker5.SpeakerConnection
import util.toDeviceSchedule

/**
 * The speaker's Chromecast built-in settings. Accepting Google's terms on the speaker is what
 * activates Chromecast, and once they are accepted the app no longer asks to activate it.
 */
class CastSettings(settings: SpeakerSettings, val chromecast: Boolean) {
    val chromecastActivated = settings.googleCastTosAccepted.let { CommunicationState<Boolean>(it.flow) { value -> it.setValue(value) } }
    val castDontAsk get() = chromecastActivated
    val shareUsage = settings.googleCastUsageReport.let { CommunicationState<Boolean>(it.flow) { value -> it.setValue(value) } }
}

/** Null while the speaker offers no settings (before its model and firmware are known). */
val SpeakerConnection.communication: CastSettings?
    get() = speakerSettings?.let { CastSettings(it, device.toDeviceSchedule().supportsActivation()) }

fun SpeakerConnection.getDeviceState(): CastSettings? = communication
