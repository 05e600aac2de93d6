package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.CollectionReference
import com.dravovex.connect.favorites.model.FavoriteItem
import tasks.awaitOn

// True when no document in the collection carries the favorite's id.
internal suspend fun CollectionReference.isFavoriteAbsent(favoriteItem: FavoriteItem, remoteStorage: FavoritesRemoteStorage) = this
    .whereEqualTo("id", favoriteItem.id)
    .get()
    .awaitOn(remoteStorage.executor)
    .isEmpty
