/*
 * Upgrade steps. finish is the constant Jackson can fall back to for unrecognised names when the
 * mapper enables enum defaults.
 */
package com.dravovex.streamunlimitedapi.model.firmware

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class UpgradeStatus {
    start,
    systemMCU,
    masterSlaveMCU_wireless,
    masterMCU_wired,
    slaveMCU_wired,
    topPanel,
    wisaTx,
    wisaRx,
    restart,
    @JsonEnumDefaultValue finish
}
