/*
 * Continuation for a paused CustomRadioRepository.addRadioWithLimit call; receiver, radio and
 * title keep that call's values and label keeps the point where it waits.
 */
package app.customradio.ui;

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CustomRadioTitleContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CustomRadioRepository receiver;
   public CustomRadio radio;
   public String title;
   public final CustomRadioRepository repository;

   public CustomRadioTitleContinuation(CustomRadioRepository _repository, Continuation completion) {
      super(completion);
      this.repository = _repository;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      int currentLabel = this.label;
      // Flags the resumption so addRadioWithLimit, given a null radio, picks its values up from
      // this continuation.
      this.label = currentLabel | Integer.MIN_VALUE;
      return ((CustomRadioRepository)this.repository).addRadioWithLimit((CustomRadio)null, this);
   }
}
