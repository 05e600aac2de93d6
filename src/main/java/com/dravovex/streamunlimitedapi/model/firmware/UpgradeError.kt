/*
 * Upgrade error codes. noError is the constant Jackson can fall back to for unrecognised names
 * when the mapper enables enum defaults.
 */
package com.dravovex.streamunlimitedapi.model.firmware

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class UpgradeError {
    @JsonEnumDefaultValue noError,
    masterSlaveNotConnect,
    flashCommunicationError,
    packageNumberError,
    writeFlashError,
    flashDataChecksumError,
    masterDisconnectWithSlave,
    wisaCommunicationError
}
