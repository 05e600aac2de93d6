/*
 * Names three encryption choices a network profile can use, in lowercase.
 */
package com.dravovex.streamunlimitedapi.model.base

enum class NetworkProfileWirelessEncryption {
    none,
    wep,
    wpa_psk,
}
