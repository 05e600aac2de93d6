/*
 * Continuation used when ConnectionFlowStep.invoke suspends. On resume it stores the result and
 * re-enters invoke with null and itself.
 */
package app.support;

import app.brarivia.ConnectionFlowStep;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import yk.j_2;

public final class ResultContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public j_2 L$1;
   public final ConnectionFlowStep this$0;

   public ResultContinuation(ConnectionFlowStep $receiver, Continuation completion) {
      super(completion);
      this.this$0 = $receiver;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit of label without changing the lower bits, then hands this same object
      // back to invoke.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.invoke(null, this);
   }
}
