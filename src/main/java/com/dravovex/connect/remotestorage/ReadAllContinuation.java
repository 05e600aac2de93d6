/*
 * Continuation for FavoritesStateStore.saveState, holding only the resumed result and the label.
 */
package com.dravovex.connect.remotestorage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadAllContinuation extends ContinuationImpl {
   public final FavoritesStateStore owner;

   public Object result;
   public int label;

   public ReadAllContinuation(FavoritesStateStore owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Resuming stores the result, sets the sign bit of label and calls saveState again with null
      // and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveState(null, this);
   }
}
