/*
 * Classifies a possibly null ApiId as the kind of item, action, field or button it names by
 * comparing its type and id strings with fixed values. Airable and Custom ids are tested the same
 * way. Plain ids match only in the checks that compare their whole raw string, and null is false
 * everywhere. JvmName exposes these getters to Java as static methods of ApiIdKt that take the id
 * as their first argument.
 */
@file:JvmName("ApiIdKt")

package com.dravovex.streamunlimitedapi.model.base

/**
 * Plain ids and null always give false here, because only the two `is` checks can succeed.
 */
val ApiId?.isAlbum: Boolean
    get() = (this is ApiId.Airable && type == "album") ||
        (this is ApiId.Custom && type == "album")

/**
 * An id also counts as an artist, whatever its type, if its serviceId contains "amazon" and its id
 * contains "artist"; for example, serviceId "amazon-music" with id "artist.42" and type "item" is
 * true.
 */
val ApiId?.isArtist: Boolean
    get() = (this is ApiId.Airable && (type == "artist" || (serviceId.contains("amazon") && id.contains("artist")))) ||
        (this is ApiId.Custom && (type == "artist" || (serviceId.contains("amazon") && id.contains("artist"))))

val ApiId?.isTrack: Boolean
    get() = (this is ApiId.Airable && type == "track") ||
        (this is ApiId.Custom && type == "track")

val ApiId?.isProgram: Boolean
    get() = (this is ApiId.Airable && type == "program") ||
        (this is ApiId.Custom && type == "program")

val ApiId?.isRadio: Boolean
    get() = (this is ApiId.Airable && type == "radio") ||
        (this is ApiId.Custom && type == "radio")

val ApiId?.isPodcast: Boolean
    get() = (this is ApiId.Airable && type == "feed") ||
        (this is ApiId.Custom && type == "feed")

val ApiId?.isPodcastEpisode: Boolean
    get() = (this is ApiId.Airable && type == "feed.episode") ||
        (this is ApiId.Custom && type == "feed.episode")

val ApiId?.isGenre: Boolean
    get() = (this is ApiId.Airable && type == "genre") ||
        (this is ApiId.Custom && type == "genre")

val ApiId?.isPlaylist: Boolean
    get() = (this is ApiId.Airable && type == "playlist") ||
        (this is ApiId.Custom && type == "playlist")

/**
 * Actions need type "action" and an exact id, so id "favorite.insert.x" is false.
 */
val ApiId?.isAddToFavoritesAction: Boolean
    get() = (this is ApiId.Airable && type == "action" && id == "favorite.insert") ||
        (this is ApiId.Custom && type == "action" && id == "favorite.insert")

val ApiId?.isRemoveFromFavoritesAction: Boolean
    get() = (this is ApiId.Airable && type == "action" && id == "favorite.remove") ||
        (this is ApiId.Custom && type == "action" && id == "favorite.remove")

val ApiId?.isAddToPlaylistAction: Boolean
    get() = (this is ApiId.Airable && type == "action" && id == "playlist.insert") ||
        (this is ApiId.Custom && type == "action" && id == "playlist.insert")

val ApiId?.isRemoveFromPlaylistAction: Boolean
    get() = (this is ApiId.Airable && type == "action" && id == "playlist.remove") ||
        (this is ApiId.Custom && type == "action" && id == "playlist.remove")

val ApiId?.isDeletePlaylistAction: Boolean
    get() = (this is ApiId.Airable && type == "action" && id == "playlist.delete") ||
        (this is ApiId.Custom && type == "action" && id == "playlist.delete")

/**
 * Both type "filter" and an id prefixed "filter." are needed: id "filter.genre" is true, while id
 * "genre" is false.
 */
val ApiId?.isFilter: Boolean
    get() = (this is ApiId.Airable && type == "filter" && id.startsWith("filter.")) ||
        (this is ApiId.Custom && type == "filter" && id.startsWith("filter."))

/**
 * Only the id is checked, so any type with id "search" matches. A Plain id must equal "search" as
 * its whole raw string.
 */
val ApiId?.isSearch: Boolean
    get() = when (this) {
        is ApiId.Airable -> id == "search"
        is ApiId.Custom -> id == "search"
        is ApiId.Plain -> raw == "search"
        // This branch is required because the receiver is nullable and the when expression must be
        // exhaustive.
        null -> false
    }

/**
 * Headers are listing entries whose id starts with "search.", such as type "listing" with id
 * "search.tracks". A bare "search" id is not a header.
 */
val ApiId?.isSearchSectionHeader: Boolean
    get() = (this is ApiId.Airable && type == "listing" && id.startsWith("search.")) ||
        (this is ApiId.Custom && type == "listing" && id.startsWith("search."))

val ApiId?.isFinishButton: Boolean
    get() = when (this) {
        is ApiId.Airable -> type == "button" && id == "finish"
        is ApiId.Custom -> type == "button" && id == "finish"
        is ApiId.Plain -> raw == "finish"
        null -> false
    }

val ApiId?.isUsernameEditField: Boolean
    get() = when (this) {
        is ApiId.Airable -> id == "username"
        is ApiId.Custom -> id == "username"
        is ApiId.Plain -> raw == "username"
        null -> false
    }

val ApiId?.isPasswordEditField: Boolean
    get() = when (this) {
        is ApiId.Airable -> id == "password"
        is ApiId.Custom -> id == "password"
        is ApiId.Plain -> raw == "password"
        null -> false
    }

/**
 * Unlike the username and password checks, Airable and Custom ids also need type "field", while a
 * Plain id needs only raw "name".
 */
val ApiId?.isNameEditField: Boolean
    get() = when (this) {
        is ApiId.Airable -> type == "field" && id == "name"
        is ApiId.Custom -> type == "field" && id == "name"
        is ApiId.Plain -> raw == "name"
        null -> false
    }

val ApiId?.isCancelButton: Boolean
    get() = when (this) {
        is ApiId.Airable -> type == "button" && id == "cancel"
        is ApiId.Custom -> type == "button" && id == "cancel"
        is ApiId.Plain -> raw == "cancel"
        null -> false
    }

val ApiId?.isBackButton: Boolean
    get() = when (this) {
        is ApiId.Airable -> type == "button" && id == "back"
        is ApiId.Custom -> type == "button" && id == "back"
        is ApiId.Plain -> raw == "back"
        null -> false
    }

val ApiId?.isForwardButton: Boolean
    get() = when (this) {
        is ApiId.Airable -> type == "button" && id == "forward"
        is ApiId.Custom -> type == "button" && id == "forward"
        is ApiId.Plain -> raw == "forward"
        null -> false
    }

val ApiId?.isSignupButton: Boolean
    get() = when (this) {
        is ApiId.Airable -> type == "button" && id == "signup"
        is ApiId.Custom -> type == "button" && id == "signup"
        is ApiId.Plain -> raw == "signup"
        null -> false
    }

val ApiId?.isSubmitButton: Boolean
    get() = when (this) {
        is ApiId.Airable -> type == "button" && id == "submit"
        is ApiId.Custom -> type == "button" && id == "submit"
        is ApiId.Plain -> raw == "submit"
        null -> false
    }

val ApiId?.isCreateAccountUrl: Boolean
    get() = when (this) {
        is ApiId.Airable -> id == "createAccountUrl"
        is ApiId.Custom -> id == "createAccountUrl"
        is ApiId.Plain -> raw == "airable://createAccountUrl"
        null -> false
    }
