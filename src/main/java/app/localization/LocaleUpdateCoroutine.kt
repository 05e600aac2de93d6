package app.localization

import app.auth.SessionManager
import app.flow.stages.FlowStage
import app.speaker.ApplySpeakerLanguage
import app.collections.util.AppHelpers
import com.dravovex.connect.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class LocaleUpdateCoroutine(
    private val app: App
) {
    /**
     * Applies the current app locale to the speaker settings of the first
     * session value, if there is one.
     */
    suspend operator fun invoke() {
        // 1) Take the first value of the session state
        val sessionManager   = (app.sessionManager.value) as SessionManager
        val appSessionFlow   = sessionManager.sessionState
        // Only the first value is taken. If it is null, the method returns before reading the
        // locale, and nothing is applied.
        val connection       = FlowStage(appSessionFlow, 6).first() ?: return

        // 2) Grab the Locale
        val locale           = AppHelpers.appLocale(app)
        val speakerSettings  = connection.speakerSettings

        // 3) Apply it on the dispatcher
        withContext(Dispatchers.IO, ApplySpeakerLanguage(speakerSettings, locale, null))
    }
}
