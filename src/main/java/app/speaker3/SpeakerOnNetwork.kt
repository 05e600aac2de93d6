/*
 * Immutable speaker record; ReachabilityHandler matches it by device.host and copies it to change
 * isInApiMode.
 */
package app.speaker3

import app.speaker5.SpeakerDevice

data class SpeakerOnNetwork(val speakerName: String, val device: SpeakerDevice, val isInApiMode: Boolean)
