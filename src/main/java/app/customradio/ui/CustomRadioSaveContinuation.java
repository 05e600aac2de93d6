package app.customradio.ui;

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CustomRadioSaveContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CustomRadio radio;
   public CustomRadioRepository repository;
   public final CustomRadioRepository repository1;

   public CustomRadioSaveContinuation(CustomRadioRepository _repository, Continuation completion) {
      super(completion);
      this.repository1 = _repository;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      int currentLabel = this.label;
      // The sign bit marks this continuation as re-entered, so removeCustomRadio reuses it and its
      // saved fields instead of the null radio.
      this.label = currentLabel | Integer.MIN_VALUE;
      return ((CustomRadioRepository)this.repository1).removeCustomRadio((CustomRadio)null, this);
   }
}
