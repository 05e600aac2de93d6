package app.favorites2

/**
 * What a saved favourite points at. The names are stored in the database and in the cloud copy,
 * so they must not change.
 */
enum class FavoritesType {
    airableRadio,
    airablePodcast,
    customRadio,
    mediaServer,
}
