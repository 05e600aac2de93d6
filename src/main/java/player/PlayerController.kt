package player

import app.api.ApiClient
import app.audio.PlaybackMode
import app.player.PlayModeSetter
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/** The player of one speaker connection; requests that change how it plays go through [requester]. */
class PlayerController(api: ApiClient) {
    val requester = Requester(api)

    class Requester(api: ApiClient) {
        val modeSetter = ModeSetter(api)
    }

    /** Writes shuffle and repeat as the speaker's play mode. */
    class ModeSetter(private val api: ApiClient) {
        suspend fun setMode(mode: PlaybackMode) = PlayModeSetter(api, ApiPath.playMode).setPlayMode(mode)
    }
}
