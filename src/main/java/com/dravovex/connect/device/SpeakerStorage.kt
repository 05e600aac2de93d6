/*
 * Stores speaker devices per user in SharedPreferences as Jackson JSON, along with one
 * selected-device id per user. Every key has the form "[userId - id]", so a user's devices and
 * their selection share one key prefix. readAllSpeakers relies on that prefix and skips the
 * selection key. saveSpeaker folds live fields into the cached ones before writing, and the read
 * methods rebuild a SpeakerDevice from the stored fields. Writes go through commit, so each one
 * finishes before the method returns.
 */
package com.dravovex.connect.device

import android.content.SharedPreferences

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

import e.e.a.o.SpeakerDevice

class SpeakerStorage(
    private val sharedPreferences: SharedPreferences,
    private val objectMapper: ObjectMapper
) {
    companion object {
        /**
         * Passed to saveKey in place of a device id, so the selection is stored next to the user's
         * device entries.
         */
        private const val SELECTED_DEVICE_ID = "selectedDeviceId"
    }

    /**
     * Returns null when no selection has been saved or it was cleared.
     */
    fun getSelectedSpeakerId(userId: String): String? {
        return sharedPreferences.getString(saveKey(userId, SELECTED_DEVICE_ID), null)
    }

    fun readAllSpeakers(userId: String): List<SpeakerDevice> {
        // Every entry whose key belongs to userId, except the selected-id key, is read as device
        // JSON; a non-string value or unparsable JSON throws and fails the whole list.
        return sharedPreferences.all.entries
            .filterNot { it.key == saveKey(userId, SELECTED_DEVICE_ID) }
            .filter { it.key.startsWith("[$userId - ") }
            .map { it.value as String }
            .map { objectMapper.readValue(it, PersistedDevice::class.java) }
            .map { it.toDevice() }
    }

    /**
     * Returns null only when the key is absent; stored JSON that fails to parse throws instead.
     */
    fun readSpeaker(userId: String, deviceId: String): SpeakerDevice? {
        val key = saveKey(userId, deviceId)
        return sharedPreferences.getString(key, null)
            ?.let { objectMapper.readValue(it, PersistedDevice::class.java) }
            ?.toDevice()
    }

    /**
     * Removing a key that is absent changes nothing, and the saved selected id is left as it is.
     */
    fun removeDevice(userId: String, deviceId: String) {
        sharedPreferences.edit()
            .remove(saveKey(userId, deviceId))
            .commit()
    }

    fun saveSelectedSpeakerId(userId: String, id: String?) {
        sharedPreferences.edit().apply {
            val key = saveKey(userId, SELECTED_DEVICE_ID)
            // Passing null removes the key, so getSelectedSpeakerId returns null afterwards.
            if (id == null) {
                remove(key)
            } else {
                putString(key, id)
            }
        }.commit()
    }

    fun saveSpeaker(userId: String, device: SpeakerDevice) {
        // Devices are keyed by serviceName, so saving twice with the same serviceName overwrites
        // the earlier entry; readSpeaker and removeDevice expect that same value as deviceId.
        val key = saveKey(userId, device.serviceName)
        sharedPreferences.edit()
            .putString(key, objectMapper.writeValueAsString(device.toPersistedDevice()))
            .commit()
    }

    /**
     * For example, userId "u1" and deviceId "abc" give "[u1 - abc]", which readAllSpeakers matches
     * by the prefix "[u1 - ".
     */
    private fun saveKey(userId: String, deviceId: String) = "[$userId - $deviceId]"

    /**
     * Unknown JSON properties are ignored, so stored entries with extra fields still parse.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class PersistedDevice(
        val serviceType: String,
        val serviceName: String,
        val macAddress: String,
        val cachedName: String?,
        val cachedHost: String?,
        val cachedPort: Int?,
        val model: String?,
        val cachedFirmwareVersion: FirmwareVersion?,
        val cachedSerialNumber: String?,
        val cachedSpeakerLocation: String?
    )

    /**
     * Only model and the cached fields are passed in; the live name, host, port and similar values
     * are not set here.
     */
    private fun PersistedDevice.toDevice() = SpeakerDevice(
        serviceType = serviceType,
        serviceName = serviceName,
        macAddress = macAddress,
        cachedName = cachedName,
        cachedHost = cachedHost,
        cachedPort = cachedPort,
        cachedFirmwareVersion = cachedFirmwareVersion,
        model = model,
        cachedSerialNumber = cachedSerialNumber,
        cachedSpeakerLocation = cachedSpeakerLocation
    )

    // Live values take precedence; cached ones are kept when the live value is unknown
    private fun SpeakerDevice.toPersistedDevice() = PersistedDevice(
        serviceType = serviceType,
        serviceName = serviceName,
        macAddress = macAddress,
        cachedName = name ?: cachedName,
        cachedHost = host ?: cachedHost,
        cachedPort = port ?: cachedPort,
        cachedFirmwareVersion = firmwareVersion ?: cachedFirmwareVersion,
        model = model,
        cachedSerialNumber = serialNumber ?: cachedSerialNumber,
        cachedSpeakerLocation = speakerLocation ?: cachedSpeakerLocation
    )
}
