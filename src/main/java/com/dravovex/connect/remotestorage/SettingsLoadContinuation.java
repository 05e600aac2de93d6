/*
 * Continuation for a MappingCollector's emit; when the coroutine resumes, invokeSuspend calls emit
 * again passing this object.
 */
package com.dravovex.connect.remotestorage;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsLoadContinuation extends ContinuationImpl {
   public final MappingCollector collector;

   public Object result;
   public int label;

   public SettingsLoadContinuation(MappingCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resumed outcome is stored and label's sign bit is set, then emit runs with null and
      // this continuation.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
