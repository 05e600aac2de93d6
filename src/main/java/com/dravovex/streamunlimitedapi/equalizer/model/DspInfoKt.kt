@file:JvmName("DspInfoKt")

package com.dravovex.streamunlimitedapi.equalizer.model

// Index of the balance entry matching both frequencies, or -1 if none matches
fun DspInfo.getSpeakerSubBalancePos(): Int {
    // Frequencies truncate to Int, so 80.9 matches 80, and the first match wins.
    DspDefaults.speakerSubwooferBalanceMap.forEachIndexed { index, pair ->
        if (
            pair.first == this.highPassModeFreq.toInt() &&
            pair.second == this.subOutLPFreq.toInt()
        ) {
            return index
        }
    }
    return -1
}
