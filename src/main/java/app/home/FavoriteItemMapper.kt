/*
 * Converts favorites between the network FavoriteItem model and the stored HomeFavoriteEntity,
 * mapping between the two matching type enums. Thumbnails go through the shared Jackson
 * ObjectMapper: they are written to a JSON string on the way in and parsed back into a Thumbnail
 * list on the way out.
 */
package app.home

import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.model.Thumbnail
import app.home2.HomeFavoriteEntity
import app.favorites2.FavoritesType
import cloud.zalneren.FavoriteItemType

class FavoriteItemMapper(val objectMapper: ObjectMapper) {

    /**
     * Returns null when the item's type is not one of the four mapped kinds, so such favorites are
     * never stored.
     */
    fun toEntity(userId: String, item: FavoriteItem): HomeFavoriteEntity? {
        val favoritesType = when (item.type) {
            FavoriteItemType.airableRadio -> FavoritesType.airableRadio
            FavoriteItemType.airablePodcast -> FavoritesType.airablePodcast
            FavoriteItemType.mediaServer -> FavoritesType.mediaServer
            FavoriteItemType.customRadio -> FavoritesType.customRadio
            else -> null
        }

        return favoritesType?.let {
            HomeFavoriteEntity(
                id = 0L,
                title = item.title,
                userId = userId,
                favoritesType = it,
                airableId = item.id,
                path = item.path,
                remoteId = item.remoteId,
                thumbnails = objectMapper.writeValueAsString(item.thumbnails),
            )
        }
    }

    fun toFavoriteItem(entity: HomeFavoriteEntity) = FavoriteItem(
        title = entity.title,
        remoteId = entity.remoteId,
        id = entity.airableId,
        path = entity.path,
        type = when (entity.favoritesType) {
            FavoritesType.airableRadio -> FavoriteItemType.airableRadio
            FavoritesType.airablePodcast -> FavoriteItemType.airablePodcast
            FavoritesType.mediaServer -> FavoriteItemType.mediaServer
            FavoritesType.customRadio -> FavoriteItemType.customRadio
        },
        thumbnails = objectMapper.readValue(
            entity.thumbnails,
            objectMapper.typeFactory.constructCollectionType(
                List::class.java,
                Thumbnail::class.java,
            ),
        ),
    )
}
