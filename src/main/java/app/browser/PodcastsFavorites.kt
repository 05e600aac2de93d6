/*
 * Content source for podcast favourites, identified by its id string.
 */
package app.browser

data class PodcastsFavorites(val id: String) : ContentSource()
