/*
 * Continuation for a suspended SwitchingFlowCollector.emit call: result takes the value the
 * coroutine resumes with, and label keeps the point where emit paused.
 */
package app.customradio.ui;

import app.connect.flow.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectRadioContinuationS extends ContinuationImpl {
   public Object result;
   public int label;
   public final SwitchingFlowCollector collector;

   public ConnectRadioContinuationS(SwitchingFlowCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      int currentLabel = this.label;
      // The sign bit marks re-entry, so emit, called with null and this continuation, continues
      // from the saved label rather than treating it as a new emission.
      this.label = currentLabel | Integer.MIN_VALUE;
      return ((SwitchingFlowCollector)this.collector).emit((Object)null, this);
   }
}
