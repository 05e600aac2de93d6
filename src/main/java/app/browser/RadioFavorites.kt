/*
 * Content source for radio favourites, identified only by an id.
 */
package app.browser

data class RadioFavorites(val id: String) : ContentSource()
