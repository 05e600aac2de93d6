/*
 * Speaker event marking that discovery began for a service type.
 */
package app.speaker3

data class DiscoveryStarted(val serviceType: String) : SpeakerItem()
