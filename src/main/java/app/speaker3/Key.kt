/*
 * Value key pairing an address string with an integer ssid; equality compares both fields.
 */
package app.speaker3

data class Key(
    val idAddress: String,
    val ssid: Int
)
