/*
 * Carries a title, a message and an optional action reply as one value.
 */
package app.audio

import com.dravovex.streamunlimitedapi.model.ApiActionReply

data class InteractivePlayerEvent(
    val title: String,
    val message: String,
    val actionReply: ApiActionReply?
)
