/*
 * Continuation used when IndexedEmitter.invoke suspends. On resume it stores the result and
 * re-enters invoke with null and itself.
 */
package app.support;

import app.bluetooth.ui.IndexedEmitter;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UseCaseContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final IndexedEmitter this$0;

   public UseCaseContinuation(IndexedEmitter $receiver, Continuation completion) {
      super(completion);
      this.this$0 = $receiver;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit of label while keeping the lower bits, before this same object is passed
      // back into invoke.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.invoke(null, this);
   }
}
