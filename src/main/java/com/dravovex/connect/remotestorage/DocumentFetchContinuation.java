/*
 * Continuation for FavoritesRemoteStorage.removeFavorite, with fields for the storage, a document
 * reference and a key next to the result and label.
 */
package com.dravovex.connect.remotestorage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocumentFetchContinuation extends ContinuationImpl {
   public final FavoritesRemoteStorage owner;

   public Object result;
   public int label;

   public FavoritesRemoteStorage repo;

   public wa.b_2 doc;

   public String key;

   public DocumentFetchContinuation(FavoritesRemoteStorage owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Resuming keeps the result, sets label's sign bit and calls removeFavorite again with a
      // null argument and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.removeFavorite(null, this);
   }
}
