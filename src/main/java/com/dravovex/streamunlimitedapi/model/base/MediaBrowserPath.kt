/*
 * Names fixed media browser roots as ApiPath values held in one object, so every caller reads the
 * same instances; each wraps a literal path string.
 */
package com.dravovex.streamunlimitedapi.model.base

object MediaBrowserPath {
    val upnp = ApiPath("ui:/upnp")
    val spotify = ApiPath("ui:/spotify")
    /**
     * Airable entries put an https address behind the airable: prefix, while the others use short
     * ui:/ paths.
     */
    val airableTidal = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/tidal")
    val airableDeezer = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/deezer")
    val airableAmazon = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/amazon")
    val airableQobuz = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/qobuz")
    val appleMusic = ApiPath("ui:/airplay")
    val airableRadios = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/airable/radios")
    val airablePodcasts = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/airable/feeds")
    val airableFavoriteRadios = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/airable/radios/favorites")
    val airableFavoritePodcatsts = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/airable/feeds/favorites")
    /**
     * These two go past a feed to its episodes list, each feed picked by a numeric id.
     */
    val airableSoundOfInspirationsPodcast = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/airable/feed/2895599676761776/episodes")
    val airableSoundOfCraftsmanshipPodcast = ApiPath("airable:https://AIRABLE_PARTNER_ID.airable.io/airable/feed/6490071488078684/episodes")
}
