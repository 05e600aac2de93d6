package app.browser

/**
 * The app's own context-menu actions; they are handled in the app, not by a speaker path.
 */
enum class ItemKind {
    ADD_TO_FAVORITES,
    REMOVE_FROM_FAVORITES,
    ADD_TO_HOME_SCREEN,
    REMOVE_FROM_HOME_SCREEN,
    ADD_TO_PLAY_QUEUE,
    ADD_TO_PLAY_QUEUE_NEXT,
    ADD_TO_PLAYLIST,
    REMOVE_FROM_PLAYLIST,
    DELETE_PLAYLIST,
    ADD_CUSTOM_STATION,
    EDIT_CUSTOM_STATION,
    DELETE_CUSTOM_STATION,
}
