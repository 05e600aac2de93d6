/*
 * Stores a standby volume index for one input source by picking the matching standby setting on
 * the settings view model and setting it to a successful result.
 */
package app.settings5

import inputsource.ContentKey
import app.result2.Ok
import app.settings2.VolumeSettingsViewModel

suspend fun DispatchInputContinuation(
    inputType: ContentKey,
    source: VolumeSettingsViewModel,
    index: Int,
) {
    // Inputs without a case fall to else and return without changing any setting.
    when (inputType) {
        ContentKey.USB -> {
            source.standbyVolumeUsb.set(Ok(index))
        }
        ContentKey.WIFI -> {
            source.standbyVolumeWiFi.set(Ok(index))
        }
        ContentKey.BLUETOOTH -> {
            source.standbyVolumeBluetooth.set(Ok(index))
        }
        ContentKey.COAXIAL -> {
            source.standbyVolumeCoax.set(Ok(index))
        }
        ContentKey.OPTICAL -> {
            source.standbyVolumeOptical.set(Ok(index))
        }
        ContentKey.TV -> {
            source.standbyVolumeHdmi.set(Ok(index))
        }
        ContentKey.ANALOG -> {
            source.standbyVolumeAux.set(Ok(index))
        }
        else -> return
    }
}
