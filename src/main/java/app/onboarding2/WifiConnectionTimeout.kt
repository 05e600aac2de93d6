/*
 * State set when the joined speaker isn't found on Wi-Fi within a minute.
 */
package app.onboarding2

import app.speaker3.NonOnboardedSpeaker

data class WifiConnectionTimeout (val ssid: String, val speaker: NonOnboardedSpeaker) : ItemMessage()
