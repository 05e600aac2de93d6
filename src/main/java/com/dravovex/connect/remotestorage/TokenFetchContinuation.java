/*
 * Continuation passed to a MappingCollector's emit; invokeSuspend re-enters emit with this object
 * when the coroutine resumes.
 */
package com.dravovex.connect.remotestorage;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenFetchContinuation extends ContinuationImpl {
   public final MappingCollector collector;

   public Object result;
   public int label;

   public TokenFetchContinuation(MappingCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The result is kept and the sign bit of label is set before emit is called with null and
      // this continuation.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
