/*
 * Function objects that pick one value out of an untyped input. The kind number fixed at
 * construction decides both the expected input type and what is read. Kinds 0 to 4 return a flow,
 * the play queue or the codec string. Kind 5, and any other number, derives a MusicQuality from
 * ApiResources. Passing the wrong input type throws ClassCastException, and the companion holds
 * one shared selector per kind.
 */
package app.player

import app.audio.MusicQuality
import com.dravovex.streamunlimitedapi.model.ApiMqaState
import com.dravovex.streamunlimitedapi.model.ApiResources
import logging.Logger3
import playqueue.PlayQueueManager

internal class ResourceSelector(private val kind: Int) : (Any) -> Any? {

    override fun invoke(p1: Any) = when (kind) {
     0 ->    (p1 as PlayQueueManager).queueStateFlow
     1 -> (p1 as PlaybackController).requester.playTimeState.flow
     2 -> (p1 as PlaybackController).requester.playModeState.flow
     3-> (p1 as PlaybackController).playQueue
     4-> (p1 as ApiResources).codec
     else -> musicQualityOf(p1 as ApiResources)
    }

    private fun musicQualityOf(resources: ApiResources): MusicQuality? {
        Logger3.instance.debug("codec parse $resources")
        // The mqaInfo state wins; the aqmInfo state is used only when mqaInfo or its state is
        // null.
        val mqaState = resources.mqaInfo?.state ?: resources.aqmInfo?.state
        // A recognised MQA state returns at once, while null, unknown, off and test fall through
        // to the codec name.
        when (mqaState) {
            null,
            ApiMqaState.unknown,
            ApiMqaState.off,
            ApiMqaState.test -> Unit
            ApiMqaState.valid -> return MusicQuality.MQA
            ApiMqaState.authored,
            ApiMqaState.studio -> return MusicQuality.MQA_STUDIO

            ApiMqaState.rendering,
            ApiMqaState.core -> return MusicQuality.MQA_CORE
        }
        val codec = resources.codec
        when {
            codec == null -> Unit
            codec.startsWith("FLAC", ignoreCase = true) -> return MusicQuality.FLAC
            codec.startsWith("MP3", ignoreCase = true) -> return MusicQuality.MP3
            codec.startsWith("MQA", ignoreCase = true) -> return MusicQuality.MQA
            // The prefix test ignores case, but only the exact names map to a rate. For example,
            // DSD128 gives DSD128, while dsd128 or DSD512 gives plain DSD.
            codec.startsWith("DSD", ignoreCase = true) -> when (codec) {
                "DSD64" -> return MusicQuality.DSD64
                "DSD128" -> return MusicQuality.DSD128
                "DSD256" -> return MusicQuality.DSD256
                else -> return MusicQuality.DSD
            }

            codec.startsWith("AAC", ignoreCase = true) -> return MusicQuality.AAC
        }

        // No usable MQA state or codec name: fall back to the MIME type
        return when (resources.mimeType ?: return null) {
            "audio/x-mpeg-3",
            "audio/mpeg3",
            "audio/x-mp3",
            "audio/mp3" -> MusicQuality.MP3

            "audio/x-flac",
            "audio/flac" -> MusicQuality.FLAC

            "audio/x-mpeg",
            "audio/mpeg" -> MusicQuality.MPEG

            "audio/3gpp2",
            "audio/aac",
            "audio/3gpp",
            "audio/aacp" -> MusicQuality.AAC

            "audio/x-dff",
            "audio/x-dsd",
            "audio/x-dsf",
            "audio/dff",
            "audio/dsd",
            "audio/dsf" -> MusicQuality.DSD

            "audio/mpeg4-generic",
            "audio/mp4a-latm",
            "audio/mp4" -> MusicQuality.MP4

            else -> null
        }
    }

    /**
     * By code rather than by name, durationSelector reads the controller's playQueue,
     * primarySelector reads the play time flow, and formatSelector returns the derived
     * MusicQuality.
     */
    companion object {

        val stateSelector = ResourceSelector(0)
        val primarySelector = ResourceSelector(1)
        val secondarySelector = ResourceSelector(2)
        val durationSelector = ResourceSelector(3)
        val codecSelector = ResourceSelector(4)
        val formatSelector = ResourceSelector(5)
    }
}
