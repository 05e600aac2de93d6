/*
 * Continuation for FavoritesRemoteSource.deleteFavorite, with fields for the source and a key next
 * to the result and label.
 */
package com.dravovex.connect.remotestorage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageWriteContinuation extends ContinuationImpl {
   public final FavoritesRemoteSource owner;

   public Object result;
   public int label;

   public FavoritesRemoteSource repo;

   public String key;

   public StorageWriteContinuation(FavoritesRemoteSource owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // On resume the result is recorded, label is marked with the sign bit and deleteFavorite
      // runs again with a null argument and itself.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.deleteFavorite(null, this);
   }
}
