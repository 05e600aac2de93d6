package callbacks

import app.firmwareupdate.FwUiAction

/** Receives the button presses of the firmware update flow. */
interface PlayableDirectoryClickListener {
    fun onPlayableClick(action: FwUiAction)
}
