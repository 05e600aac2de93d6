/*
 * Continuation for CustomRadioStorage.deleteFavorite, with fields for the store and a key next to
 * the result and label.
 */
package com.dravovex.connect.remotestorage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageReadContinuation extends ContinuationImpl {
   public final CustomRadioStorage owner;

   public Object result;
   public int label;

   public CustomRadioStorage store;

   public String key;

   public StorageReadContinuation(CustomRadioStorage owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Resuming stores the result, sets label's sign bit and calls deleteFavorite again with null
      // and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.deleteFavorite(null, this);
   }
}
