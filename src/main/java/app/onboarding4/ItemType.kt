package app.onboarding4

/**
 * The kinds of row in the user onboarding list. The list adapter uses the ordinal as the view
 * type, so the order here picks the holder: header, section header, speaker row, empty frame.
 */
enum class ItemType {
    HEADER,
    SECTION_HEADER,
    SPEAKER,
    EMPTY,
}
