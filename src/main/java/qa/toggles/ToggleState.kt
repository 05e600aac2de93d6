package qa.toggles

/**
 * State of a [FeatureToggle]. FORCED keeps a feature on and also takes paths that ON leaves to
 * the speaker or the situation to decide (for example Bluetooth set-up for every speaker).
 */
enum class ToggleState {
    OFF,
    ON,
    FORCED;

    companion object {
        /** The state stored under a toggle's name, or [default] when none or an unknown one is. */
        fun parseStored(stored: String?, default: ToggleState): ToggleState =
            entries.firstOrNull { it.name == stored } ?: default
    }
}

/** The Bluetooth set-up toggle's state, read by the speaker selector. */
typealias BleOnboardingMode = ToggleState
