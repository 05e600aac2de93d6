package app.navigation

/** Asks the main screen to open the connected speaker's settings. */
object OpenSpeakerSettingsEvent

/** Asks the main screen to open the speaker list. */
object OpenSpeakerListEvent
