package app.browser

/**
 * Which search backend a search spec talks to; UPnP servers are searched page by page themselves.
 */
enum class SectionType {
    AIRABLE,
    UPNP,
    CUSTOM_RADIO,
    SOUNDS_OF_LIFE,
}
