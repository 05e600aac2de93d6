/*
 * Remote tab state: the speaker's input source, its features, whether switching is allowed, and a
 * flow.
 */
package app.flow

import inputsource.ContentKey
import inputsource.InputSourceFeatures
import kotlinx.coroutines.flow.Flow

data class RemoteTabState(
    val speakerInputSource: ContentKey?,
    val inputSourceFeatures: InputSourceFeatures?,
    val sourceChangeAllowed: Boolean,
    val messageFormatter: Flow<*>
)
