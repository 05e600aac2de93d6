package app.settings5

import app.auth.SessionManager
import app.auth.activeSessionStateFlow
import app.flow.activeSessionAs
import app.speaker.VolumeSettings
import kotlinx.coroutines.flow.Flow

/** The volume settings of the connected speaker; null while no speaker is connected. */
class VolumeSettingsRepository(sessions: SessionManager) {
    val settings: Flow<VolumeSettings?> = sessions.activeSessionStateFlow.activeSessionAs<VolumeSettings>()
}
