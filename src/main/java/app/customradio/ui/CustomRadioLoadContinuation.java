/*
 * Continuation for a suspended CustomRadioRepository.getCustomRadio call; result, label and the
 * receiver field carry that call's state while it is paused.
 */
package app.customradio.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CustomRadioLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CustomRadioRepository receiver;
   public final CustomRadioRepository repository;

   public CustomRadioLoadContinuation(CustomRadioRepository _repository, Continuation completion) {
      super(completion);
      this.repository = _repository;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      int currentLabel = this.label;
      // Marks a resumption before getCustomRadio is entered again with this continuation instead
      // of its first argument.
      this.label = currentLabel | Integer.MIN_VALUE;
      return ((CustomRadioRepository)this.repository).getCustomRadio(null, this);
   }
}
