/*
 * Continuation for HomeConfigurationUpdater.saveConfiguration, holding only the resumed result and
 * the label.
 */
package com.dravovex.connect.remotestorage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListingContinuation extends ContinuationImpl {
   public final HomeConfigurationUpdater owner;

   public Object result;
   public int label;

   public ListingContinuation(HomeConfigurationUpdater owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Resuming stores the result, sets label's sign bit and calls saveConfiguration again with
      // null and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveConfiguration(null, this);
   }
}
