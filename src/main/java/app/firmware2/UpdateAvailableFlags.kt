/*
 * FirmwareUpdateManager.firmwareStatus emits one of these for each update status the speaker
 * reports.
 */
package app.firmware2

data class UpdateAvailableFlags(
    val deviceId : String?,

    val newUpdateAvailable : Boolean,

    val forcedUpdate: Boolean
)
