/*
 * Continuation for FavoritesRemoteSource.saveFavoriteBatches, with fields for an iterator, the
 * source and the current item next to the result and label.
 */
package com.dravovex.connect.remotestorage;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchIteratorContinuation extends ContinuationImpl {
   public final FavoritesRemoteSource owner;

   public Object result;
   public int label;

   public Iterator iterator;

   public FavoritesRemoteSource repo;

   public Object item;

   public BatchIteratorContinuation(FavoritesRemoteSource owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Resuming stores the result, sets the sign bit of label and calls saveFavoriteBatches again
      // with a null argument and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveFavoriteBatches(null, this);
   }
}
