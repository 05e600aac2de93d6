/*
 * Groups an upgrade step, its per-part progress and its error into one value.
 */
package com.dravovex.streamunlimitedapi.model.firmware

data class FirmwareUpgradeInfo(
    val firmwareUpgradeStatus: UpgradeStatus,
    val firmwareUpgradeProgress: UpgradeProgress,
    val firmwareUpgradeError: UpgradeError
)
