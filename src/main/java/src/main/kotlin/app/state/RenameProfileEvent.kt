/*
 * Carries a profile to name, with a flag that marks add-profile mode.
 */
package app.state

import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

data class RenameProfileEvent(
        val isAddProfileMode: Boolean,
        val eqProfile: EqProfile
)
