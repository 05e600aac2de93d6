/*
 * Wraps a BLE peripheral for a speaker, built from its scan advertisement or else its MAC address,
 * and exposes Wi-Fi provisioning over one GATT service. Every higher-level operation funnels
 * through read and write, which address a characteristic by service and characteristic UUID. Wi-Fi
 * scanning writes a page index to one characteristic and reads that page back from another. Login
 * reads the device's RSA public key, encrypts a JSON body with OAEP and writes it to a third
 * characteristic. Connection status is read as JSON from a fourth and parsed leniently.
 */
package com.dravovex.bleapi.model

import A0.ReconnectHandler
import C6.BlePeripheral
import C6.BleWriteType
import H6.SpeakerStore
import J6.WiFiLogin
import android.util.Base64
import androidx.annotation.Keep
import b4.connectDevice
import d4.characteristicId
import java.security.KeyFactory
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import md.Logger

/**
 * BleConnectable combining BlePeripheral and speacker instance
 * Allows to read, set up notifications, write etc via BleConnection
 */
@Keep
class BleConnectable(
    val speaker: SpeakerStore?,
    private val macAddress: String?,
    private val scope: CoroutineScope,
) {
    val ready = MutableStateFlow(false)
    /**
     * Shared by every decode here, so extra fields in the device's JSON are ignored rather than
     * failing the parse.
     */
    val json = Json { ignoreUnknownKeys = true }

    // Built from the scanned advertisement when available, otherwise from the MAC address
    val peripheral: BlePeripheral = speaker?.advertisement?.let { advertisement ->
        scope.connectDevice(advertisement, ::ReconnectHandler)
    } ?: scope.connectDevice(macAddress!!, ::ReconnectHandler)

    fun observe(
        serviceUuid: String,
        characteristicUuid: String,
        onSubscribe: suspend () -> Unit = {},
    ): Flow<ByteArray> = peripheral.observe(
        characteristicId(serviceUuid, characteristicUuid),
        onSubscribe,
    )

    suspend fun triggerWiFiUpdate() {
        Logger.i("triggerWiFiUpdate")
        wifiListOffset(0)
    }

    /**
     * The index is sent as decimal UTF-8 text, so page 12 goes out as the two bytes of "12", not
     * as a binary integer.
     */
    suspend fun wifiListOffset(page: Int) {
        Logger.i("wifiListOfset($page)")

        write(
            "1ad7c7b8-2266-4656-9a9b-13934ca4610d",
            "BAF5AA66-F6F0-BFEC-43B6-8F6232654386",
            page.toString().toByteArray(Charsets.UTF_8),
        )
    }

    /**
     * Strips the PEM header, footer and line separators, then Base64-decodes the rest as an X.509
     * SubjectPublicKeyInfo; the cast holds because the factory is RSA.
     */
    private fun convertToKey(textPemKey: String): RSAPublicKey {
        val newKeyStringFormat =
            textPemKey
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace(System.lineSeparator(), "")
                .replace("-----END PUBLIC KEY-----", "")

        Logger.d("Cleared key $newKeyStringFormat")

        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey: PublicKey =
            keyFactory.generatePublic(
                X509EncodedKeySpec(Base64.decode(newKeyStringFormat, Base64.DEFAULT)),
            )

        return publicKey as RSAPublicKey
    }

    private fun encrypt(
        wifiLoginJson: String,
        publicRsaKey: String,
    ): Result<ByteArray> {
        Logger.d("encrypt with $publicRsaKey")

        // OAEP with SHA-1 caps the plaintext at the modulus length minus 42 bytes, e.g. 214 bytes
        // for a 2048-bit key, so a long SSID plus passphrase can make doFinal fail.
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
        val key = convertToKey(publicRsaKey)

        cipher.init(Cipher.ENCRYPT_MODE, key)

        var sourceSize = wifiLoginJson.toByteArray(Charsets.UTF_8).size
        Logger.d("encrypt outputSize: ${cipher.getOutputSize(sourceSize)}")

        // Only doFinal is wrapped: a malformed key or a failing init throws instead of yielding a
        // failed Result.
        return runCatching {
            val array = wifiLoginJson.toByteArray(Charsets.UTF_8)
            cipher.doFinal(array)
        }.onFailure {
            // This is the length of the PEM text, not the RSA modulus length.
            val keySize = publicRsaKey.toByteArray(Charsets.UTF_8).size
            Logger.d(it, "BLE encrypt failed. data size: $sourceSize with key size: $keySize")
        }
    }

    /**
     * Steps run in order: read the key, encrypt the JSON login, write it. Only an encryption
     * failure comes back as a failed Result; BLE read and write errors are thrown.
     */
    suspend fun loginWifi(
        wifi: SpeakerWiFi,
        passphrase: String,
    ): Result<Unit> {
        val publicKey = readPublicKey()
        val loginBody =
            json.encodeToString(WiFiLogin.serializer(), WiFiLogin(wifi.ssid, passphrase, wifi.encryption))

        Logger.d("loginWifi [$wifi]")

        Logger.i(
            "BLE loginWifi encrypt json size: ${loginBody.toByteArray(
                Charsets.UTF_8,
            ).size} with key size: ${
                publicKey.toByteArray(
                    Charsets.UTF_8,
                ).size
            }",
        )

        val encryptedData = encrypt(loginBody, publicKey).getOrElse { return Result.failure(it) }

        write(
            "1ad7c7b8-2266-4656-9a9b-13934ca4610d",
            "BAF5AA63-F6F0-BFEC-43B6-8F6232654386",
            encryptedData,
        )

        return Result.success(Unit)
    }

    suspend fun readPublicKey(): String {
        Logger.d("readPublicKey")

        val value =
            read(
                "1ad7c7b8-2266-4656-9a9b-13934ca4610d",
                "BAF5AA65-F6F0-BFEC-43B6-8F6232654386",
            ).decodeToString()

        Logger.d("readPublicKey $value")

        return value
    }

    /**
     * Pages are concatenated and decoded as one JSON document. A read failure is logged and
     * thrown.
     */
    suspend fun getWiFiList(): List<SpeakerWiFi> {
        // Page 0 is thus written twice, once here and again on the loop's first pass.
        triggerWiFiUpdate()

        val wifiList = StringBuilder()
        var lastResult = ""
        var start = 0
        try {
            // Each pass writes the page index, then reads that page; the loop stops on a blank
            // page, on a page equal to the previous one, or after 1024 pages. Example: pages "A",
            // "B", "B" give "AB" and stop at index 2.
            while (start < 1024) {
                wifiListOffset(start)
                Logger.i("Request wifi page: $start")
                val result = read(
                    "1ad7c7b8-2266-4656-9a9b-13934ca4610d",
                    "BAF5AA62-F6F0-BFEC-43B6-8F6232654386",
                ).decodeToString()
                Logger.i("Request result wifi page: $result")
                if (result.isNotBlank() && lastResult != result) {
                    wifiList.append(result)
                    lastResult = result
                    start += 1
                } else {
                    break
                }
            }
        } catch (e: Exception) {
            Logger.e(e, " read failed ")
            throw e
        }

        Logger.i("getWiFiList $wifiList")

        // Pages are joined with no separator, so together they must form one JSON document; a
        // parse error is thrown to the caller.
        return json.decodeFromString(WiFiList.serializer(), wifiList.toString()).wifiList
    }

    suspend fun read(
        serviceUuid: String,
        characteristicUuid: String,
    ): ByteArray = peripheral.read(characteristicId(serviceUuid, characteristicUuid))

    /**
     * Every write in this class goes through here and requests a write with response.
     */
    suspend fun write(
        serviceUuid: String,
        characteristicUuid: String,
        data: ByteArray,
    ) {
        peripheral.write(
            characteristicId(serviceUuid, characteristicUuid),
            data,
            BleWriteType.WithResponse,
        )
    }

    /**
     * These three delegate to CoroutineScope extensions that receive this instance.
     */
    fun connect() = scope.connect(this)

    fun observeWifiList(): Flow<List<SpeakerWiFi>> = scope.observeWifiList(this)

    fun connectionStatus(): Flow<SpeakerConnectionStatus?> = scope.connectionStatus(this)

    /**
     * A read failure propagates; only a JSON decode failure is logged and turned into null.
     */
    suspend fun connectionStatusValue(): SpeakerConnectionStatus? {
        val value =
            read(
                "1ad7c7b8-2266-4656-9a9b-13934ca4610d",
                "BAF5AA64-F6F0-BFEC-43B6-8F6232654386",
            ).decodeToString()

        Logger.d("getConnectionStatus $value")

        val data =
            runCatching {
                json.decodeFromString(SpeakerConnectionStatus.serializer(), value)
            }
                .onFailure {
                    Logger.e(it, "connectionStatusValue failed")
                }
                .getOrNull()
        return data
    }
}
