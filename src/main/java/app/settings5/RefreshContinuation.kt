/*
 * Stores the given index as the reset default volume level.
 */
package app.settings5

import app.result2.Ok
import app.settings2.VolumeSettingsViewModel

suspend fun RefreshContinuation(source: VolumeSettingsViewModel, index: Int) {
    source.resetDefaultVolumeLevel.set(Ok(index))
}
