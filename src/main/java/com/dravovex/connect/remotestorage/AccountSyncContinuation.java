/*
 * Continuation that a MappingCollector's suspending emit can use, so a resumed coroutine calls
 * emit again with this object.
 */
package com.dravovex.connect.remotestorage;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AccountSyncContinuation extends ContinuationImpl {
   public final MappingCollector collector;

   public Object result;
   public int label;

   public AccountSyncContinuation(MappingCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // On resume the outcome is stored and label's sign bit is set before emit is re-entered with
      // a null value and this continuation.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
