/*
 * Continuation used when FrameworkBrowser.refreshNode suspends. On resume it stores the result and
 * re-enters refreshNode with null and itself.
 */
package app.mediabrowser;

import app.browser.FrameworkBrowser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegateContinuation extends ContinuationImpl {
   public Object delegate;
   public int getPrevIndex;
   public final FrameworkBrowser this$0;

   public DelegateContinuation(FrameworkBrowser $receiver, Continuation completion) {
      super(completion);
      this.this$0 = $receiver;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.delegate = $result;
      // Sets the sign bit of getPrevIndex and leaves the lower bits as they are, then passes this
      // same object back into refreshNode.
      this.getPrevIndex |= Integer.MIN_VALUE;
      return this.this$0.refreshNode(null, this);
   }
}
