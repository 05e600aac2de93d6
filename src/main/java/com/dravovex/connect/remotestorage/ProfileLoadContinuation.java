/*
 * Continuation that a MappingCollector's emit can suspend on; when resumed, invokeSuspend
 * re-enters emit with this object.
 */
package com.dravovex.connect.remotestorage;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileLoadContinuation extends ContinuationImpl {
   public final MappingCollector collector;

   public Object result;
   public int label;

   public ProfileLoadContinuation(MappingCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resumed result is kept and label's sign bit is set, then emit is called with null and
      // this continuation.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
