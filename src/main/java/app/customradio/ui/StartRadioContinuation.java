/*
 * Suspend lambda that has the view model build roles for the captured radio, wraps them in a
 * CustomRadio2 and sends it through the captured ApiService. Without a service it only logs a
 * warning, and it finishes in one step, always returning Unit.
 */
package app.customradio.ui;

import com.dravovex.connect.mediabrowser.ApiService;
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import logging.Logger;
import playback.source.CustomRadio2;

public final class StartRadioContinuation extends SuspendLambda implements Function2 {
   public final ApiService $api;
   public final CustomRadio $radio;
   public final CustomRadioViewModel this$0;

   public StartRadioContinuation(ApiService api, CustomRadioViewModel viewModel, CustomRadio radio, Continuation completion) {
      super(2, completion);
      this.$api = api;
      this.this$0 = viewModel;
      this.$radio = radio;
   }

   public final Continuation create(Object value, Continuation completion) {
      CustomRadioViewModel viewModel = this.this$0;
      CustomRadio radio = this.$radio;
      // The coroutine scope argument is ignored; the new instance just carries over the captured
      // api, view model and radio.
      return (Continuation)(new StartRadioContinuation(this.$api, viewModel, radio, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((StartRadioContinuation)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      Object outcome = Unit.INSTANCE;
      ApiService api = this.$api;
      // A null api counts as no connection, and outcome is then set to null so the warning below
      // is logged.
      if (api != null) {
         api.send((Object)(new CustomRadio2(this.this$0.buildRoles(this.$radio))));
         outcome = Unit.INSTANCE;
      } else {
         outcome = null;
      }

      // outcome stays non-null only after a send, so this warning appears exactly when api was
      // null.
      if (outcome == null) {
         Logger.INSTANCE.warn("Cannot start radio. No connection.");
      }

      // Unit comes back in both cases, so the caller cannot tell from the result whether the radio
      // was started.
      return Unit.INSTANCE;
   }
}
