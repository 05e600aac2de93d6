/*
 * Holds what is kept about a device between runs as a Jackson-mapped record. Each property is read
 * from and written to the JSON key in its annotations, and only modelCode uses a different key,
 * "model".
 */
package com.dravovex.connect.device

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

/**
 * Unknown keys in stored JSON are skipped rather than failing the read. Only the serial number and
 * speaker location may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PersistedDevice(
    @JsonProperty("serviceType") @get:JsonProperty("serviceType") val serviceType: String,
    @JsonProperty("serviceName") @get:JsonProperty("serviceName") val serviceName: String,
    @JsonProperty("macAddress") @get:JsonProperty("macAddress") val macAddress: String,
    @JsonProperty("cachedName") @get:JsonProperty("cachedName") val cachedName: String,
    @JsonProperty("cachedHost") @get:JsonProperty("cachedHost") val cachedHost: String,
    @JsonProperty("cachedPort") @get:JsonProperty("cachedPort") val cachedPort: Int,
    @JsonProperty("model") @get:JsonProperty("model") val modelCode: String,
    @JsonProperty("cachedFirmwareVersion") @get:JsonProperty("cachedFirmwareVersion") val cachedFirmwareVersion: FirmwareVersion,
    @JsonProperty("cachedSerialNumber") @get:JsonProperty("cachedSerialNumber") val cachedSerialNumber: String?,
    @JsonProperty("cachedSpeakerLocation") @get:JsonProperty("cachedSpeakerLocation") val cachedSpeakerLocation: String?,
)
