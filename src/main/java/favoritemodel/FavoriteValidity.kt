package favoritemodel

/**
 * Why a radio or podcast favourite could not be confirmed on the speaker.
 */
enum class FavoriteValidity {
    /** Only Airable radios and podcasts can be checked. */
    WRONG_TYPE,

    /** No speaker is connected, or it did not answer. */
    NO_CONNECTION,

    /** The speaker no longer knows the item. */
    INVALID,
}
