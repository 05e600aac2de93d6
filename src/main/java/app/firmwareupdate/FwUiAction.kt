package app.firmwareupdate

/** What the buttons of the firmware update flow ask for. */
enum class FwUiAction {
    CheckForUpdates,
    UpdateNow,
    NotNow,
    FinishSuccess,
    LearnMoreAboutTroubleshooting,
}
