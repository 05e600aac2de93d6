/*
 * Continuation used by a MappingCollector's suspending emit; on resume, invokeSuspend hands
 * control back to emit with this object.
 */
package com.dravovex.connect.remotestorage;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionRestoreContinuation extends ContinuationImpl {
   public final MappingCollector collector;

   public Object result;
   public int label;

   public SessionRestoreContinuation(MappingCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The result is recorded and label is marked with its sign bit before emit is re-entered
      // with a null value.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
