package app.audio

/**
 * The audio format badge of what is playing or queued, as worked out from the stream's codec and
 * MQA state.
 */
enum class MusicQuality {
    AAC,
    DSD,
    DSD64,
    DSD128,
    DSD256,
    FLAC,
    HI_RES,
    HI_RES_LIST,
    MP3,
    MP4,
    MPEG,
    MQA,
    MQA_CORE,
    MQA_LIST,
    MQA_STUDIO,
}
