/*
 * Continuation that resumes FavoritesRemoteSource.saveFavorite, with fields for the source, a
 * FavoriteItem and a key next to the result and label.
 */
package com.dravovex.connect.remotestorage;

import com.dravovex.connect.favorites.model.FavoriteItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoriteRemoveContinuation extends ContinuationImpl {
   public final FavoritesRemoteSource owner;

   public Object result;
   public int label;

   public FavoritesRemoteSource repo;

   public FavoriteItem item;

   public String key;

   public FavoriteRemoveContinuation(FavoritesRemoteSource owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Resuming stores the result, sets label's sign bit and re-enters saveFavorite with two null
      // arguments and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveFavorite(null, null, this);
   }
}
