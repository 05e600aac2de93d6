/*
 * Sets the speaker language from a locale reduced to language and region, running
 * AirableLocaleUpdater and the settings write as two concurrent jobs in the caller's scope.
 */
package app.speaker

import app.logging.Logger
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ApplySpeakerLanguage(private val settings: SpeakerSettings, private val locale: Locale) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Script, variant and extensions are dropped, so sr_RS_#Latn becomes sr_RS.
        val speakerLocale = Locale.Builder().setLanguage(locale.language).setRegion(locale.country).build()
        Logger.info("Set speaker language $speakerLocale (from $locale)")

        val j1 = scope.launch { AirableLocaleUpdater(settings, speakerLocale).update() }
        val j2 = scope.launch {
            settings.speakerLanguage.setValue(speakerLocale)
            Logger.info("speaker localse is set")
        }
        // Joining both jobs keeps invoke suspended until the updater and the settings write have
        // both finished.
        j1.join()
        j2.join()
    }
}
