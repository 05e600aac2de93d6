/*
 * Converts a browser item's roles into a new favorite. It returns null after logging a warning
 * when the content id, title, path or a supported type is missing.
 */
package cloud.zalneren

import app.logging.Logger
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.hasUpnpServerPath
import com.dravovex.connect.mediabrowser.isCustom
import com.dravovex.connect.mediabrowser.isPodcast
import com.dravovex.connect.mediabrowser.isRadio
import com.dravovex.connect.model.Thumbnail
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.upnpId
import com.dravovex.streamunlimitedapi.model.customRadioUrl
import java.util.UUID

/**
 * Maps a browser item's ApiRoles to a FavoriteItem.
 */

object FavoriteMapper {

    fun toFavoriteItem(itemRoles: ApiRoles): FavoriteItem? {
        // Media-server items take the id parsed from their path, and other items take the raw id.
        // The !! throws if id itself is null, so only a null raw value reaches the check below.
        var contentItemId = when {
            itemRoles.hasUpnpServerPath -> itemRoles.path.upnpId()
            else -> itemRoles.id!!.raw
        }
        if (contentItemId == null) {
            Logger.instance.warn("Cannot retrieve airable id $itemRoles")
            return null
        }
        val favoriteTitle = itemRoles.title ?: run {
            Logger.instance.warn("Cannot retrieve title $itemRoles")
            return null
        }
        // Custom radios are stored under their custom radio URL; every other item uses its browse
        // path.
        val favoriteItemPath = when {
            itemRoles.isCustom -> itemRoles.customRadioUrl
            else -> itemRoles.path?.path
        }
        if (favoriteItemPath == null) {
            Logger.instance.warn("Cannot retrieve path $itemRoles")
            return null
        }
        // Order decides the type: radio is checked first, so a custom radio that also has a media
        // server path becomes customRadio; podcast comes before mediaServer.
        val favoriteItemType = when {
            itemRoles.isRadio -> if (itemRoles.isCustom) FavoriteItemType.customRadio else FavoriteItemType.airableRadio
            itemRoles.isPodcast -> FavoriteItemType.airablePodcast
            itemRoles.hasUpnpServerPath -> FavoriteItemType.mediaServer
            else -> {
                Logger.instance.warn("Wrong item type $itemRoles")
                return null
            }
        }
        // No images, or no image list, gives an empty list rather than null.
        val airableThumbnails = itemRoles.images
            ?.images
            ?.map { Thumbnail(it.url, it.width, it.height) }
            ?: emptyList()
        // Each call draws a new random id, so mapping the same item twice gives two favorites with
        // different ids but the same contentItemId.
        return FavoriteItem(
            id = UUID.randomUUID().toString(),
            contentItemId = contentItemId,
            path = favoriteItemPath,
            type = favoriteItemType,
            title = favoriteTitle,
            images = airableThumbnails
        )
    }

}
