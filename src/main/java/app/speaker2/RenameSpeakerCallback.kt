package app.speaker2

import app.common.Toaster
import com.dravovex.connect.R
import rename.RenameCallback
import rename.RenameProblem
import timber.log.Timber

/**
 * Hears how a rename ended. Success needs no word: the stored speaker, and with it the screen,
 * takes the new name. A failure is told to the user, as the speaker keeps its old name.
 */
class RenameSpeakerCallback(private val viewModel: SpeakerSettingsViewModel) : RenameCallback {
    override fun onSuccess() {
        Timber.d("Speaker renamed")
    }

    override fun onFailure(problem: RenameProblem) {
        Timber.w("Speaker not renamed: %s", problem)
        Toaster.showResToast(viewModel.remoteStorage, R.string.rename_speaker_failed)
    }
}
