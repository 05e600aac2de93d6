/*
 * Continuation handed to a MappingCollector's emit; invokeSuspend sends control back into emit
 * when the coroutine resumes.
 */
package com.dravovex.connect.remotestorage;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheLoadContinuation extends ContinuationImpl {
   public final MappingCollector collector;

   public Object result;
   public int label;

   public CacheLoadContinuation(MappingCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The result is kept and label's sign bit is set before emit runs again with null and this
      // object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
