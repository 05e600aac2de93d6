/*
 * Continuation given to a MappingCollector's emit, which invokeSuspend calls back into when the
 * coroutine resumes.
 */
package com.dravovex.connect.remotestorage;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaIndexContinuation extends ContinuationImpl {
   public final MappingCollector collector;

   public Object result;
   public int label;

   public MediaIndexContinuation(MappingCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The result is saved and label's sign bit is set before emit is called again with null and
      // this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
