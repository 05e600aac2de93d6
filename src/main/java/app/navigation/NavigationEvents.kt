package app.navigation

/** Asks the main screen to open the volume preferences, where the speaker's volume limit is set. */
object OpenSpeakerSettingsEvent

/** Asks the main screen to open the speaker list. */
object OpenSpeakerListEvent

/** Asks the main screen to open the speaker list, where the missing permissions are asked for. */
object PermissionsRequest

/** Asks the main screen to open the firmware update screen. */
object FirmwareUpdateEvent

/** Asks the main screen to open the speaker's Bluetooth preferences. */
object BluetoothPrefsRequest

/** Asks the main screen to open the speaker preferences. */
object SpeakerPrefsRequest

/** Asks the main screen to show the music tab. */
object MusicLibraryRequest
