package speakervolume

/**
 * The outcome of raising or setting the volume: nothing written, written, or refused (or capped)
 * at the volume limit, which the caller answers with the limit warning.
 */
enum class ChangeResult {
    NO_OP,
    OK,
    TOO_LOUD,
}

/**
 * The outcome of lowering the volume by one step: nothing written or written.
 */
enum class DecreaseResult {
    NO_OP,
    OK,
}
