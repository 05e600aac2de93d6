/*
 * Events from the EQ repository; StateUpdated carries a newly reported state.
 */
package app.equalizer

import app.state.EqProfileItem

sealed interface ProfileEvent {
    data class StateUpdated(val newSettings: EqProfileItem?) : ProfileEvent
}
