/*
 * Carries the equalizer profile that is to be deleted.
 */
package app.state

import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

data class DeleteProfileEvent(
        val profile: EqProfile
)
