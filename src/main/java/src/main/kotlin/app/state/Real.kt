/*
 * Wraps an EqProfile as one kind of EqProfileItem.
 */
package app.state

import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

data class Real(
    val eqProfile: EqProfile
): EqProfileItem()
