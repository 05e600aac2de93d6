package updatecheck

import app.firmwareprogress.FirmwareProgress
import app.speaker3.SpeakerHelper
import com.dravovex.streamunlimitedapi.model.base.url.SwUpdateUrl

/**
 * Tells how far a speaker in its update mode has got with the W2 platform: while it answers at its
 * update URL the platform is being updated; once that server is gone the platform is updated and
 * the speaker goes on with its own update.
 */
class UpdateChecker(private val url: SwUpdateUrl) {

    /** The speaker reports no percentage in this mode, so each step's progress is unknown (-1). */
    suspend fun check(): FirmwareProgress =
        if (SpeakerHelper.probeSwUpdateUrl(url, null)) FirmwareProgress(2, -1) else FirmwareProgress(3, -1)
}
