/*
 * Drives a speaker's WiFi setup over BLE GATT through a Kable peripheral bound to the given
 * address. getWifiList writes a page offset to one characteristic, reads that page from another,
 * and joins the pages into a single JSON document. loginWifi reads a PEM public key from the
 * speaker, serializes a ConnectObject and encrypts it with RSA-OAEP. It then writes the ciphertext
 * back. connectionState is set to true from the service-discovery callback, which lets callers
 * wait before reading or writing characteristics.
 */
package app.ble.wifi

import android.bluetooth.BluetoothManager
import android.util.Base64
import androidx.core.content.getSystemService
import app.collections.util.AppHelpers
import app.gatt.speakerCharacteristic
import logging.logger
import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import com.juul.kable.peripheral
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * BLE client used to put a speaker onto a WiFi network.
 */
class SpeakerOnboardingClient(
    private val address: String?,
    private val scope: CoroutineScope
) {
    /**
     * Starts false and becomes true once GATT services are discovered on the peripheral.
     */
    val connectionState = MutableStateFlow(false)

    /**
     * With encodeDefaults, properties holding default values still appear in the encoded JSON.
     */
    private val json = Json { encodeDefaults = true }

    /**
     * Built eagerly at construction: a null address throws NullPointerException, and a missing
     * BluetoothManager or adapter throws IllegalStateException.
     */
    val bleClient: Peripheral = run {
        val deviceAddress = address!!
        val bluetoothManager = checkNotNull(AppHelpers.applicationContext.getSystemService<BluetoothManager>()) {
            "BluetoothManager is not a supported system service."
        }
        val adapter = checkNotNull(bluetoothManager.adapter) { "Bluetooth not supported" }
        scope.peripheral(adapter.getRemoteDevice(deviceAddress)) {
            onServicesDiscovered {
                connectionState.value = true
            }
        }
    }

    /**
     * Returns null instead of throwing when the text is not valid SpeakerConnectionStatus JSON;
     * failures of the BLE read itself still propagate.
     */
    suspend fun getConnectionStatus(): SpeakerConnectionStatus? {
        val data = bleClient.read(speakerCharacteristic("BAF5AA64-F6F0-BFEC-43B6-8F6232654386")).decodeToString()
        logger.debug("getConnectionStatus $data")

        return runCatching {
            json.decodeFromString<SpeakerConnectionStatus>(data)
        }.onFailure { error ->
            logger.error(error, "connectionStatusValue failed")
        }.getOrNull()
    }

    suspend fun getWifiList(): List<SpeakerWiFi> {
        logger.info("triggerWiFiUpdate")
        // Caps the number of pages, so a speaker that never returns a blank or repeated page
        // cannot keep this loop running.
        val maxLoop = 1024

        fetchWifiListOffset(0)
        var i = 0
        var result = ""
        val accumulatedResult: StringBuilder = StringBuilder()

        try {
            fetchWifiListOffset(i)

            logger.info("Request wifi page: $i")

            var str2 = bleClient.read(speakerCharacteristic("BAF5AA62-F6F0-BFEC-43B6-8F6232654386")).decodeToString()

            logger.info("Request result wifi page: $str2")

            // Pages are requested until an empty or repeated page comes back
            while (!str2.isBlank() && (result.isEmpty() || result != str2)) {
                // Trace: page 0 is appended, then page 1 is appended with i=2; if page 2 repeats
                // page 1, the loop ends with pages 0 and 1 joined.
                accumulatedResult.append(str2)
                // Keeps the previous page, so a repeated page ends the loop.
                result = str2
                i++
                if (i >= maxLoop) {
                    break
                }

                fetchWifiListOffset(i)

                logger.info("Request wifi page: ${i}")

                str2 = bleClient.read(speakerCharacteristic("BAF5AA62-F6F0-BFEC-43B6-8F6232654386")).decodeToString()

                logger.info("Request result wifi page: $str2")
            }

        } catch (e: Exception) {
            logger.error(e, " read failed ")
            // Rethrown after logging so the caller still sees the BLE failure.
            throw e
        }

        logger.info("getWiFiList $accumulatedResult")

        // Throws if the joined pages are not valid WiFiList JSON, including when the first page
        // was blank and nothing was joined.
        return json.decodeFromString<WiFiList>(accumulatedResult.toString()).wifiList
    }

    /**
     * ssid, password, enc
     */
    suspend fun loginWifi(wifi: SpeakerWiFi, password:String) {
        val key = readPublicKey()

        val plaintext = json.encodeToString(ConnectObject(wifi.ssid, password, wifi.encryption))

        logger.debug("loginWifi [${wifi}]")

        logger.debug("encrypt with $key")

        val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
        val clearedKey = key
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace(System.lineSeparator(), "")
            .replace("-----END PUBLIC KEY-----", "")

        logger.debug("Cleared key $clearedKey")
        val keyBase64 = Base64.decode(clearedKey, Base64.DEFAULT)
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic
        // throws InvalidKeySpecException.
        val pubKey =
            KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(keyBase64)) as RSAPublicKey
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        // OAEP with SHA-1 allows at most the key length minus 42 bytes; for example, a 2048-bit
        // key allows 214 bytes, so long credential JSON fails here.
        val encryptedText: ByteArray = cipher.doFinal(plaintext.toByteArray())
        bleClient.write(
            speakerCharacteristic("BAF5AA63-F6F0-BFEC-43B6-8F6232654386"),
            encryptedText,
            WriteType.WithResponse
        )
    }

    suspend fun readPublicKey(): String {
        logger.debug("readPublicKey")
        val key = bleClient.read(speakerCharacteristic("BAF5AA65-F6F0-BFEC-43B6-8F6232654386")).decodeToString()
        logger.debug("readPublicKey $key")
        return key
    }

    /**
     * Sets which page the next read of the WiFi list characteristic returns, sent as decimal text;
     * for example, offset 12 is sent as the bytes "1" and "2".
     */
    suspend fun fetchWifiListOffset(offset: Int) {
        logger.info("wifiListOfset($offset)")
        bleClient.write(
            speakerCharacteristic("BAF5AA66-F6F0-BFEC-43B6-8F6232654386"),
            offset.toString().toByteArray(),
            WriteType.WithResponse
        )
    }
}
