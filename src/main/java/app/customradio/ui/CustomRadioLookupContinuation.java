/*
 * Continuation for a paused CustomRadioRepository2.removeRadio call; result, label and the
 * receiver and radio fields keep that call's working state while it waits to resume.
 */
package app.customradio.ui;

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CustomRadioLookupContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CustomRadioRepository2 receiver;
   public CustomRadio radio;
   public final CustomRadioRepository2 repository;

   public CustomRadioLookupContinuation(CustomRadioRepository2 _repository, Continuation completion) {
      super(completion);
      this.repository = _repository;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      int currentLabel = this.label;
      // Sets the sign bit so removeRadio, called with a null radio, resumes from the fields stored
      // here.
      this.label = currentLabel | Integer.MIN_VALUE;
      return ((CustomRadioRepository2)this.repository).removeRadio((CustomRadio)null, this);
   }
}
