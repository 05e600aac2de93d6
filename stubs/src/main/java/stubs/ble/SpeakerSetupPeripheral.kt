package stubs.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.util.Base64
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.UUID
import javax.crypto.Cipher
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stands in for a new speaker's Bluetooth LE set-up service (the speaker device and the phone's
 * radio are not here). It holds the service the app's onboarding client talks to: an RSA key pair
 * whose public half it hands out, the Wi-Fi networks the speaker sees (paged), the credentials
 * characteristic, which really decrypts what it is sent, and the join status.
 *
 * It is built from plain android.bluetooth objects: the Bluetooth shadows of the host read and
 * write [service]'s characteristics, and these characteristics answer as the speaker would.
 */
class SpeakerSetupPeripheral(
    /** The networks the speaker sees, with the passphrase each one accepts. */
    private val networks: List<Network>,
    /** Bytes of JSON text per Wi-Fi list page. */
    private val pageSize: Int = 64,
) {
    data class Network(
        val ssid: String,
        val passphrase: String,
        val encryption: String = "wpa2",
        val frequency: Int = 2437,
        val rssi: Int = -48,
    )

    private val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    private var page = 0

    /** What the speaker says about joining a network; "connecting" turns into the outcome on the next read. */
    private var status = status("idle", null)
    private var pendingStatus: String? = null

    /** The network the speaker joined with the last credentials it accepted. */
    var joinedSsid: String? = null
        private set

    val service = BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(Value(WIFI_LIST) { wifiListPage(page) })
        addCharacteristic(Value(CREDENTIALS, onWrite = ::join))
        addCharacteristic(Value(STATUS) { readStatus() })
        addCharacteristic(Value(PUBLIC_KEY) { publicKeyPem().toByteArray() })
        addCharacteristic(Value(WIFI_LIST_PAGE, onWrite = { page = String(it).trim().toInt() }))
    }

    private fun publicKeyPem(): String =
        "-----BEGIN PUBLIC KEY-----\n" +
            Base64.encodeToString(keyPair.public.encoded, Base64.DEFAULT) +
            "-----END PUBLIC KEY-----"

    private fun wifiListPage(index: Int): ByteArray {
        val list = JSONArray()
        networks.forEach {
            list.put(
                JSONObject().put("ssid", it.ssid).put("frequency", it.frequency).put("rssi", it.rssi)
                    .put("encryption", it.encryption),
            )
        }
        val text = JSONObject().put("wifiList", list).toString().toByteArray()
        val start = index * pageSize
        return if (start >= text.size) ByteArray(0) else text.copyOfRange(start, minOf(text.size, start + pageSize))
    }

    /** Decrypts the credentials with the private key and checks them against the networks in range. */
    private fun join(encrypted: ByteArray) {
        val login = runCatching {
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.DECRYPT_MODE, keyPair.private)
            JSONObject(String(cipher.doFinal(encrypted)))
        }.getOrElse {
            status = status("json_error", it.message)
            return
        }
        val ssid = login.optString("ssid")
        val network = networks.firstOrNull { it.ssid == ssid }
        status = status("connecting", ssid)
        pendingStatus = if (network != null && network.passphrase == login.optString("password")) {
            joinedSsid = ssid
            "connected"
        } else {
            "password_not_correct"
        }
    }

    private fun readStatus(): ByteArray {
        val current = status
        pendingStatus?.let {
            status = status(it, joinedSsid)
            pendingStatus = null
        }
        return current.toByteArray()
    }

    private fun status(id: String, msg: String?) = JSONObject().put("id", id).put("msg", msg ?: JSONObject.NULL).toString()

    /** A characteristic whose value is worked out when read and acted on when written. */
    private class Value(
        uuid: String,
        private val onWrite: (ByteArray) -> Unit = {},
        private val onRead: () -> ByteArray = { ByteArray(0) },
    ) : BluetoothGattCharacteristic(
        UUID.fromString(uuid),
        PROPERTY_READ or PROPERTY_WRITE,
        PERMISSION_READ or PERMISSION_WRITE,
    ) {
        override fun getValue(): ByteArray = onRead()

        override fun setValue(value: ByteArray?): Boolean {
            onWrite(value ?: ByteArray(0))
            return true
        }
    }

    companion object {
        const val SERVICE = "1ad7c7b8-2266-4656-9a9b-13934ca4610d"
        const val WIFI_LIST = "BAF5AA62-F6F0-BFEC-43B6-8F6232654386"
        const val CREDENTIALS = "BAF5AA63-F6F0-BFEC-43B6-8F6232654386"
        const val STATUS = "BAF5AA64-F6F0-BFEC-43B6-8F6232654386"
        const val PUBLIC_KEY = "BAF5AA65-F6F0-BFEC-43B6-8F6232654386"
        const val WIFI_LIST_PAGE = "BAF5AA66-F6F0-BFEC-43B6-8F6232654386"
    }
}
