/*
 * Top-level lambdas that set parser options, turn on lenient JSON decoding and render GATT
 * characteristics and services as one-line strings; serviceDescriber calls charaDescriber once per
 * characteristic.
 */
package app.ble.wifi

import app.gatt.CharacteristicItem
import app.gatt.GattPropertyFormat
import app.gatt.ServiceWrapper
import app.logging.ParserDecoder
import ble.gatt.ParserOptions
import ble.gatt.WarningLevel
import kotlinx.serialization.json.JsonBuilder

val loggingConfig = { options: ParserOptions ->
    options.text = "bleconnectwifi"
    options.warnings = WarningLevel.Data
    options.decoder = ParserDecoder(28)
}

val charaDescriber = {
        chara: CharacteristicItem ->
    val uuid = chara.uuid()
    val prop = chara.characteristic.properties
    "$uuid ${GattPropertyFormat.format(prop)}"
}

/**
 * Characteristic texts are joined with the default ", " separator, e.g. "<service uuid> <uuid>
 * <props>, <uuid> <props>".
 */
val serviceDescriber = {
        service: ServiceWrapper ->
    val uuid = service.service.uuid
    val chars = service.characteristics.joinToString { charaDescriber(it) }
    "$uuid $chars"
}

/**
 * Decoding then skips JSON keys that have no matching property instead of failing.
 */
internal val jsonConfig = { sb: JsonBuilder ->
    sb.ignoreUnknownKeys = true
}
