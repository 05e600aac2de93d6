/*
 * Continuation for FavoritesRemoteStorage.syncFavorites, with fields for the storage, a document
 * reference, data and an item next to the result and label.
 */
package com.dravovex.connect.remotestorage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocumentSetContinuation extends ContinuationImpl {
   public final FavoritesRemoteStorage owner;

   public Object result;
   public int label;

   public FavoritesRemoteStorage repo;

   public wa.b_2 doc;

   public Object data;
   public Object item;

   public DocumentSetContinuation(FavoritesRemoteStorage owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Resuming stores the result, sets the sign bit of label and calls syncFavorites again with
      // a null argument and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.syncFavorites(null, this);
   }
}
