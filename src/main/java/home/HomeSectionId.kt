package home

/**
 * The sections of the home screen, in their default order, by the id the home configuration
 * stores. The screens know the same list as HomeSection2.
 */
enum class HomeSectionId {
    MUSIC_ON_YOUR_NETWORK,
    MUSIC_IN_THE_CLOUD,
    RADIO_AND_PODCASTS,
    REMOTE,
    SOUNDS_OF_LIFE,
}

typealias HomeSection2 = HomeSectionId
