/*
 * Persists speakers per user in SharedPreferences as PersistedDevice JSON, each under the key
 * "[userId - deviceId]". Next to them sits one "[userId - selectedDeviceId]" entry that holds the
 * selected speaker id. Saves and reads convert between SpeakerDevice and PersistedDevice with the
 * two private mappers. Readers delete any entry they cannot parse and skip it. Every write uses
 * commit, so it is written synchronously, and its boolean result is ignored.
 */
package app.speaker5

import android.content.SharedPreferences
import app.common.JsonDeserializer2
import app.logging.AppLogger
import com.dravovex.connect.device.PersistedDevice
import com.dravovex.streamunlimitedapi.model.deviceModel

class SpeakerStorage(
    private val sharedPreferences: SharedPreferences,
    private val jsons: JsonDeserializer2,
    private val metaInfoCacheStorage: CacheKeys,
) {
    companion object {
        private const val SELECTED_DEVICE_ID = "selectedDeviceId"
    }

    /**
     * For userId "u1" and deviceId "abc" this gives "[u1 - abc]"; the selection key is built the
     * same way from "selectedDeviceId".
     */
    private fun saveKey(userId: String, deviceId: String) = "[$userId - $deviceId]"

    /**
     * Maps serviceName to deviceId, and cachedName, cachedHost and cachedPort to deviceName, host
     * and port; the model is rebuilt from modelCode.
     */
    private fun PersistedDevice.toDevice(): SpeakerDevice {
        return SpeakerDevice(
            serviceType = serviceType,
            deviceId = serviceName,
            macAddress = macAddress,
            deviceName = cachedName,
            host = cachedHost,
            port = cachedPort,
            firmwareVersion = cachedFirmwareVersion,
            model = deviceModel(modelCode),
            cachedSerialNumber = cachedSerialNumber,
            cachedSpeakerLocation = cachedSpeakerLocation,
        )
    }

    /**
     * The inverse of toDevice, except that the live serial number and location win, falling back
     * to the cached values when they are null.
     */
    private fun SpeakerDevice.toPersistedDevice(): PersistedDevice {
        return PersistedDevice(
            serviceType = serviceType,
            serviceName = deviceId,
            macAddress = macAddress,
            cachedName = deviceName,
            cachedHost = host,
            cachedPort = port,
            modelCode = model.modelCode,
            cachedFirmwareVersion = firmwareVersion,
            cachedSerialNumber = serialNumber ?: cachedSerialNumber,
            cachedSpeakerLocation = speakerLocation ?: cachedSpeakerLocation,
        )
    }

    fun getSelectedSpeakerId(userId: String): String? {
        val saveKey = saveKey(userId, SELECTED_DEVICE_ID)

        // Returns null when no speaker has been selected for this user.
        return sharedPreferences.getString(saveKey, null)
    }

    fun readAllSpeakers(userId: String): List<SpeakerDevice> {
        val saveKey = saveKey(userId, SELECTED_DEVICE_ID)
        // Every key starting with this user's key prefix, other than the selection key, is read as
        // device JSON.
        return sharedPreferences
            .all
            .entries
            // skip the entry holding the selected speaker id
            .filter { it.key != saveKey }
            // filter user ids
            .filter { it.key.startsWith("[$userId - ") }
            .mapNotNull {
                // A value that is not a String fails the cast inside the try and is handled like
                // unparsable JSON.
                val json = it.value

                try {
                    jsons
                        .fromJson(
                            json = json as String,
                            type = PersistedDevice::class.java
                        )
                        .toDevice()
                } catch (e: Throwable) {
                    AppLogger.instance.warn(e, "Failed to read from list of stored devices $json")

                    // The broken entry is removed at once, so later reads do not hit it again.
                    sharedPreferences
                        .edit()
                        .remove(it.key)
                        .commit()

                    null
                }
            }
    }

    fun readSpeaker(userId: String, deviceId: String): SpeakerDevice? {
        val saveKey = saveKey(userId, deviceId)
        val json = sharedPreferences.getString(saveKey, null)

        // An absent key gives null; JSON that is present but unparsable is deleted and also gives
        // null.
        try {
            return if (json != null) {
                jsons
                    .fromJson(
                        json = json,
                        type = PersistedDevice::class.java
                    )
                    .toDevice()
            } else {
                null
            }
        } catch (e: Throwable) {
            AppLogger.instance.warn(e, "Failed to read stored device $json")

            sharedPreferences
                .edit()
                .remove(saveKey)
                .commit()

            return null
        }
    }

    fun removeDevice(userId: String, deviceId: String) {
        val saveKey = saveKey(userId, deviceId)
        sharedPreferences
            .edit()
            .remove(saveKey)
            .commit()

        // Also drops the device's network name and cast entries, which are kept in the meta-info
        // cache preferences.
        metaInfoCacheStorage
            .preferences
            .edit()
            .remove(CacheKeys.networkNameKey(userId, deviceId))
            .remove(CacheKeys.castKey(userId, deviceId))
            .commit()
    }

    fun saveSelectedSpeakerId(userId: String, speakerId: String?) {
        val saveKey = saveKey(userId, SELECTED_DEVICE_ID)

        val edit = sharedPreferences
            .edit()

        // Passing null clears the selection instead of storing a value.
        if (speakerId == null) {
            edit.remove(saveKey)
        } else {
            edit.putString(saveKey, speakerId)
        }

        edit.commit()
    }

    fun saveSpeaker(userId: String, device: SpeakerDevice) {
        val saveKey = saveKey(userId, device.deviceId)

        val persistedDevice = device.toPersistedDevice()
        val json = jsons
            .objectMapper
            .writeValueAsString(persistedDevice)

        // Overwrites any earlier entry for the same user and device id.
        sharedPreferences
            .edit()
            .putString(saveKey, json)
            .commit()
    }
}
