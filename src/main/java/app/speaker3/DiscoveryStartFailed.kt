/*
 * Speaker event for discovery of a service type that failed to start, with its error code.
 */
package app.speaker3

data class DiscoveryStartFailed(val serviceType: String, val errorCode: Int) : SpeakerItem()
