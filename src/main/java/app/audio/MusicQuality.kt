package app.audio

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
    HI_RES_LIST,
    MQA_LIST,
}
