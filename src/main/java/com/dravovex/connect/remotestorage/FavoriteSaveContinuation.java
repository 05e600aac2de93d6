/*
 * Continuation for FavoritesRemoteStorage.updateFavorite, with fields for the storage, a
 * FavoriteItem and a key next to the result and label.
 */
package com.dravovex.connect.remotestorage;

import com.dravovex.connect.favorites.model.FavoriteItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoriteSaveContinuation extends ContinuationImpl {
   public final FavoritesRemoteStorage owner;

   public Object result;
   public int label;

   public FavoritesRemoteStorage repo;

   public FavoriteItem item;

   public String key;

   public FavoriteSaveContinuation(FavoritesRemoteStorage owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // On resume the result is kept, label is marked with the sign bit and updateFavorite runs
      // again with two null arguments and itself.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.updateFavorite(null, null, this);
   }
}
