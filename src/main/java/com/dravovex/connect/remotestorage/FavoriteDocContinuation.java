/*
 * Continuation for FavoritesRemoteStorage.addFavorite, with fields for the storage, a
 * FavoriteItem, a document reference and a key next to the result and label.
 */
package com.dravovex.connect.remotestorage;

import com.dravovex.connect.favorites.model.FavoriteItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoriteDocContinuation extends ContinuationImpl {
   public final FavoritesRemoteStorage owner;

   public Object result;
   public int label;

   public FavoritesRemoteStorage repo;

   public FavoriteItem item;

   public wa.b_2 doc;

   public String key;

   public FavoriteDocContinuation(FavoritesRemoteStorage owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // On resume the result is recorded, label gets its sign bit and addFavorite is called again
      // with two null arguments and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.addFavorite(null, null, this);
   }
}
