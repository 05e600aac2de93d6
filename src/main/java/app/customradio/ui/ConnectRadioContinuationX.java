/*
 * Continuation for a paused IndexedSuspendFunction invocation; invokeSuspend saves whatever the
 * coroutine was resumed with and calls invoke again to carry on.
 */
package app.customradio.ui;

import app.dispatch.IndexedSuspendFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectRadioContinuationX extends ContinuationImpl {
   public Object result;
   public int label;
   public final IndexedSuspendFunction indexed;

   public ConnectRadioContinuationX(IndexedSuspendFunction indexed, Continuation completion) {
      super(completion);
      this.indexed = indexed;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      int currentLabel = this.label;
      // With the sign bit set, invoke can detect that it is resuming and read the label and result
      // here instead of its null argument.
      this.label = currentLabel | Integer.MIN_VALUE;
      return ((IndexedSuspendFunction)this.indexed).invoke((Object)null, this);
   }
}
