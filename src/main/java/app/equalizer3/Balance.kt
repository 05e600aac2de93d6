/*
 * Integer balance setting: a default plus its range, handed to IntSetting.
 */
package app.equalizer3

import com.dravovex.streamunlimitedapi.equalizer.model.IntRangedSetting

data class Balance(val defaultBalance: Int, val balanceRange: IntRangedSetting) :
    IntSetting(defaultBalance, balanceRange)
