/*
 * Continuation for a suspended CustomRadioRepository2.saveRadio call; emit, parcel, list and
 * player keep values that are still needed once the call resumes, next to result and label.
 */
package app.customradio.ui;

import android.os.Parcelable;
import app.player.PlayerController;
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RadioParcelContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Object emit;
   public Parcelable parcel;
   public Object list;
   public PlayerController player;
   public final CustomRadioRepository2 repository;

   public RadioParcelContinuation(CustomRadioRepository2 _repository, Continuation completion) {
      super(completion);
      this.repository = _repository;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      int currentLabel = this.label;
      // Sets the sign bit so saveRadio, called with a null radio, can tell a resumption from a new
      // call and read these fields.
      this.label = currentLabel | Integer.MIN_VALUE;
      return ((CustomRadioRepository2)this.repository).saveRadio((CustomRadio)null, this);
   }
}
