package storage

import qa.toggles.FeatureToggle
import qa.toggles.ToggleStore

/** Whether this toggle is switched on (ON or FORCED) in the app's toggle store. */
fun FeatureToggle.readState(): Boolean? = ToggleStore.isEnabled(this)
