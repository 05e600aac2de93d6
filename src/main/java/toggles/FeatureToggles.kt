package toggles

import qa.toggles.FeatureToggle
import qa.toggles.ToggleState
import qa.toggles.ToggleStore

/** Reads the current state of the app's feature toggles, with the QA overrides applied. */
object FeatureToggles {
    val alarmSettings: ToggleState get() = state(FeatureToggle.ALARMS)

    val sleepTimerState: ToggleState get() = state(FeatureToggle.SLEEP_TIMER)

    fun state(toggle: FeatureToggle): ToggleState = ToggleStore.resolveState(ToggleStore.DEFAULT_PREFS, toggle)

    /** ON and FORCED both turn a feature on. */
    fun isActiveMode(state: ToggleState): Boolean = state != ToggleState.OFF

    fun isEnabled(toggle: FeatureToggle): Boolean = isActiveMode(state(toggle))
}
