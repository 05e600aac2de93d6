/*
 * State for a speaker unreachable over Bluetooth, with an optional cause.
 */
package app.onboarding2

import app.speaker3.NonOnboardedSpeaker

data class DiscoveryTimeout(val speaker: NonOnboardedSpeaker, val exception: Throwable?): ItemMessage()
