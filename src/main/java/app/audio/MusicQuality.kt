/*
 * Names the audio formats a track can be labelled with, and maps each to a badge drawable and an
 * accessibility string. Both when blocks cover every entry with no else branch, so a new entry
 * fails to compile until each block gives it a resource.
 */
package app.audio

import com.dravovex.connect.R

/**
 * The audio format of a track as the player and the queue label it.
 */
enum class MusicQuality {
    MQA,
    MQA_STUDIO,
    MQA_CORE,
    FLAC,
    MP3,
    MPEG,
    MP4,
    AAC,
    DSD,
    DSD64,
    DSD128,
    DSD256,
    HI_RES,
    /**
     * Draws and reads exactly like HI_RES; only the constant differs.
     */
    HI_RES_LIST,
    /**
     * Shares the MQA badge and description.
     */
    MQA_LIST;

    /** The badge the player shows for this quality. */
    val logoRes: Int
        get() = when (this) {
            MQA, MQA_LIST -> R.drawable.ic_player_quality_mqa
            MQA_STUDIO -> R.drawable.ic_player_quality_mqa_studio
            MQA_CORE -> R.drawable.ic_player_quality_mqa_core
            FLAC -> R.drawable.ic_player_quality_flac
            MP3 -> R.drawable.ic_player_quality_mp3
            MPEG -> R.drawable.ic_player_quality_mpeg
            MP4 -> R.drawable.ic_player_quality_mp4
            AAC -> R.drawable.ic_player_quality_aac
            // The four DSD rates share one badge, while descriptionRes names each rate on its own.
            DSD, DSD64, DSD128, DSD256 -> R.drawable.ic_player_quality_dsd
            HI_RES, HI_RES_LIST -> R.drawable.ic_player_quality_hi_res
        }

    /** Names the badge for accessibility. */
    val descriptionRes: Int
        get() = when (this) {
            MQA, MQA_LIST -> R.string.music_quality_mqa
            MQA_STUDIO -> R.string.music_quality_mqa_studio
            MQA_CORE -> R.string.music_quality_mqa_core
            FLAC -> R.string.music_quality_flac
            MP3 -> R.string.music_quality_mp3
            MPEG -> R.string.music_quality_mpeg
            MP4 -> R.string.music_quality_mp4
            AAC -> R.string.music_quality_aac
            DSD -> R.string.music_quality_dsd
            DSD64 -> R.string.music_quality_dsd64
            DSD128 -> R.string.music_quality_dsd128
            DSD256 -> R.string.music_quality_dsd256
            HI_RES, HI_RES_LIST -> R.string.music_quality_hi_res
        }
}
