/*
 * Writes the given name to settings as the speaker location.
 */
package app.speaker

class PushStringValue(private val settings: SpeakerSettings, private val name: String) {
    suspend operator fun invoke() {
        settings.speakerLocationFromApp.setValue(name)
    }
}
