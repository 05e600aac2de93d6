package app.favorites2

/**
 * Where a saved favourite comes from; stored by name in the favourites table and the cloud copy.
 */
enum class FavoritesType {
    mediaServer,
    airablePodcast,
    airableRadio,
    customRadio,
}
