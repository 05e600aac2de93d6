/*
 * Collects fixed ApiPath values for play-queue and playlist requests; they are created once, when
 * the object is first used.
 */
package com.dravovex.streamunlimitedapi.model.base

object PlaylistsPaths {
    /**
     * Only the item fetch uses the pq path; the queue's add paths below use pl.
     */
    val playQueue = ApiPath("playlists:pq/getitems")
    val playQueueAddItems = ApiPath("playlists:pl/additems")
    val playQueueAddExternalItems = ApiPath("playlists:pl/addexternalitems")

    val playlistRoot = ApiPath("playlists:pl/root")
    val playlistGetPlaylists = ApiPath("playlists:pl/getlist")
    val playlistCreate = ApiPath("playlists:pl/create")
    val playlistDelete = ApiPath("playlists:pl/delete")
    val playlistPlay = ApiPath("playlists:pl/play")
    val playlistGetItems = ApiPath("playlists:pl/getitems")
    val playlistAddItems = ApiPath("playlists:pl/additems")
    val playlistMoveItems = ApiPath("playlists:pl/moveitem")
    val playlistRemoveItems = ApiPath("playlists:pl/removeitems")
    val playlistClear = ApiPath("playlists:pl/clear")
    /**
     * The size limit is the only path here under the settings: prefix rather than playlists:.
     */
    val playlistSizeLimit = ApiPath("settings:/playlists/dbItemsLimit")
}
