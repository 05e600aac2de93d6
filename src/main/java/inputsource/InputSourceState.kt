package inputsource

import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

/**
 * The speaker's source as the remote tab shows it. Every field is null until the speaker has
 * reported both its source and its power status.
 */
data class InputSourceState(
    val physicalSource: ApiPhysicalSource?,
    val speakerStatus: ApiKefSpeakerStatus?,
    val inputSource: ContentKey?,
    val changeAllowed: Boolean?,
)
