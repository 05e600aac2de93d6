/*
 * Continuation for a MappingCollector's suspending emit, which invokeSuspend calls again on resume
 * with this object.
 */
package com.dravovex.connect.remotestorage;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserLookupContinuation extends ContinuationImpl {
   public final MappingCollector collector;

   public Object result;
   public int label;

   public UserLookupContinuation(MappingCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resumed result is stored and label is marked with its sign bit, then emit runs with a
      // null value.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
