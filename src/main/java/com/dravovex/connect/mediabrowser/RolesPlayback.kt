/*
 * Extension properties that classify an ApiRoles item by its type, audioType, id and path, plus
 * one on ApiPath. Callers use them to decide whether an item plays, is a radio, playlist, album,
 * podcast or custom item, or sits on a UPnP server. isPlaylistOrAlbum builds on isRadio, and
 * hasUpnpServerPath builds on isUpnpServer.
 */
package com.dravovex.connect.mediabrowser

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.isRadio as isRadioId
import com.dravovex.streamunlimitedapi.model.base.isTrack
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isAlbum
import com.dravovex.streamunlimitedapi.model.base.isPlaylist
import com.dravovex.streamunlimitedapi.model.base.isPodcast

/** Unlike a song track, this includes audioBroadcast items. */
val ApiRoles.isPlayableAudio get() = type == ApiRolesType.audio || audioType == ApiRolesAudioType.audioBroadcast || id.isTrack

/** True when disabled, or when the item is neither audio nor audioBroadcast. */
val ApiRoles.isNotPlayable get() = disabled == true || type != ApiRolesType.audio && audioType != ApiRolesAudioType.audioBroadcast
/**
 * Counts image and video items as media too, and a track id qualifies whatever the type is.
 */
val ApiRoles.isMediaItem get() = type == ApiRolesType.audio || type == ApiRolesType.image || type == ApiRolesType.video || id.isTrack
val ApiRoles.isRadio get() = id.isRadioId
/**
 * A null path gives null here, which is not true, so an item without a path can still count; only
 * a path beginning with upnp excludes it.
 */
val ApiRoles.isPlaylistOrAlbum get() = path?.path?.startsWith("upnp") != true && (id.isPlaylist || id.isAlbum) && !isRadio
val ApiRoles.isCustom get() = id is ApiId.Custom
val ApiRoles.isPodcast get() = id.isPodcast
/**
 * An audio item whose audioType is audioBroadcast passes isPlayableAudio but fails here.
 */
val ApiRoles.isSongTrack get() = (type == ApiRolesType.audio || id.isTrack) && audioType != ApiRolesAudioType.audioBroadcast
/** Both the "upnp:" prefix and "itemType=server" are required. */
val ApiPath.isUpnpServer get() = path.startsWith("upnp:") && path.contains("itemType=server")
/**
 * An item with no path is never treated as a UPnP server.
 */
val ApiRoles.hasUpnpServerPath get() = path?.isUpnpServer ?: false
