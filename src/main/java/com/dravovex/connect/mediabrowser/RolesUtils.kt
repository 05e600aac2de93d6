/*
 * Extension properties sort an ApiRoles item by id, type, audio type and path into kinds such as
 * album, radio, playable or browsable, and showContextMenu opens an item's context menu as a
 * bottom sheet. Several checks build on others; isBrowsable, for example, combines
 * isPlaylistOrAlbum, isSongTrack and hasUpnpServerPath.
 */
package com.dravovex.connect.mediabrowser

import app.browse.BrowserMediaDirectoryFragment
import app.browse.BrowserRowCallback
import app.mediabrowser.FavoritesFragment
import app.mediabrowser2.PlayableContainerFragment
import app.search.SearchInServiceFragment
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.getCustomRadioUrl
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isAlbum
import com.dravovex.streamunlimitedapi.model.base.isArtist
import com.dravovex.streamunlimitedapi.model.base.isPodcast
import com.dravovex.streamunlimitedapi.model.base.isPodcastEpisode
import com.dravovex.streamunlimitedapi.model.base.isPlaylist
import com.dravovex.streamunlimitedapi.model.base.isProgram
import com.dravovex.streamunlimitedapi.model.base.isRadio
import com.dravovex.streamunlimitedapi.model.base.isTrack

fun showContextMenu(
    browserItemInteractor: BrowserItemInteractor,
    roles: ApiRoles
) {
    // The context path goes to the dialog and is reused as the bottom-sheet tag; with no path the
    // tag is a fixed name. Nothing is shown when create returns null.
    val path = roles.context?.path?.path
    ContextMenuDialogFragment.create(path, roles, null)?.let {
        val tag = path ?: "ContextMenuDialogFragment"
        // The interactor must also be a BrowserRowCallback, and its owner must be a media
        // directory, favorites, playable container or search fragment; any other owner reaches the
        // SearchInServiceFragment cast.
        with(browserItemInteractor as BrowserRowCallback) {
            val parentFragment = owner
            if (parentFragment is BrowserMediaDirectoryFragment) {
                parentFragment.browserScreen?.showBottomSheet(it, tag)
            } else if (parentFragment is FavoritesFragment) {
                parentFragment.browserScreen?.showBottomSheet(it, tag)
            } else if (parentFragment is PlayableContainerFragment) {
                parentFragment.browserScreen?.showBottomSheet(it, tag)
            } else {
                (parentFragment as SearchInServiceFragment).browserScreen?.showBottomSheet(it, tag)
            }
        }
    }
}

/**
 * Custom radios show their URL, or "" if there is none. Other items join the artist and album they
 * have, e.g. "Artist - Album", or "" with neither.
 */
internal val ApiRoles.subtitle get() = if (isCustom && isRadio) getCustomRadioUrl(this) ?: "" else listOfNotNull(
    mediaData?.metaData?.artist,
    mediaData?.metaData?.album
).joinToString(" - ")

/**
 * Artists and programs are browsable only if their context path does not start with "upnp:", and
 * never without one; items that match none of the earlier checks are browsable only when their own
 * path is a UPnP server.
 */
internal val ApiRoles.isBrowsable get() =
    isPlaylistOrAlbum ||
    isSongTrack ||
    id.isPodcastEpisode ||
    isPodcast ||
    isRadio ||
    if (isArtist || id.isProgram) context?.path?.let { !it.path.startsWith("upnp:") } ?: false else hasUpnpServerPath

val ApiRoles.isAlbum get() = id.isAlbum
val ApiRoles.isArtist get() = id.isArtist

val ApiRoles.isPlayableAudio get() = type == ApiRolesType.audio || audioType == ApiRolesAudioType.audioBroadcast || id.isTrack

/**
 * A null path passes the UPnP check; radio ids are excluded even when they also count as a
 * playlist or album.
 */
val ApiRoles.isPlaylistOrAlbum get() = path?.path?.startsWith("upnp") != true && (id.isPlaylist || id.isAlbum) && !isRadio
val ApiRoles.isCustom get() = id is ApiId.Custom
/**
 * Disabled items are never playable; unlike isPlayableAudio, a track id alone does not make an
 * item playable here.
 */
val ApiRoles.isNotPlayable get() = disabled == true || type != ApiRolesType.audio && audioType != ApiRolesAudioType.audioBroadcast
val ApiRoles.isMediaItem get() = type == ApiRolesType.audio || type == ApiRolesType.image || type == ApiRolesType.video || id.isTrack
val ApiRoles.isPlaylist get() = id.isPlaylist
val ApiRoles.isPodcast get() = id.isPodcast
val ApiRoles.isRadio get() = id.isRadio
val ApiRoles.isSongTrack get() = (type == ApiRolesType.audio || id.isTrack) && audioType != ApiRolesAudioType.audioBroadcast
/**
 * A "upnp:" path counts as a server only when it also contains itemType=server.
 */
val ApiPath.isUpnpServer get() = path.startsWith("upnp:") && path.contains("itemType=server")
val ApiRoles.hasUpnpServerPath get() = path?.isUpnpServer ?: false
