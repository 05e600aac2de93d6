package qa.toggles

/**
 * Features that QA can switch on the feature toggles screen. [state] is what a production build
 * uses; [label] names the row.
 */
enum class FeatureToggle(val label: String, val state: ToggleState) {
    BLE_ONBOARDING("Bluetooth speaker set-up", ToggleState.ON),
    CHROMECAST_ACTIVATION("Chromecast activation", ToggleState.ON),
    AUTO_TV("Automatic TV input", ToggleState.ON),
    INDIVIDUAL_EQ_PROFILE("EQ profiles per speaker", ToggleState.ON),
    SCHEDULE("Schedule (sleep timer and alarms)", ToggleState.ON),
    SLEEP_TIMER("Sleep timer", ToggleState.ON),
    ALARMS("Alarms", ToggleState.ON);

    /** The name the toggle is stored and listed under. */
    val key: String get() = name
}
