/*
 * Suspend lambda used as a predicate over CustomRadio values: each run binds one radio and returns
 * a boxed Boolean that tells whether the radio's title contains the captured text, and it never
 * suspends.
 */
package app.customradio.ui;

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Checks whether a radio's title contains the given text, ignoring case.
 */
public final class RadioTitleFilterContinuation extends SuspendLambda implements Function2 {
   public Object L$0;
   public final CharSequence $title;

   public RadioTitleFilterContinuation(CharSequence title, Continuation completion) {
      super(2, completion);
      this.$title = title;
   }

   public final Continuation create(Object it, Continuation completion) {
      RadioTitleFilterContinuation continuation = new RadioTitleFilterContinuation(this.$title, completion);
      // The radio goes into L$0 of a new instance, while the captured title text is shared by
      // every instance made from this one.
      continuation.L$0 = it;
      return (Continuation)continuation;
   }

   public final Object invoke(Object radio, Object completion) {
      return ((RadioTitleFilterContinuation)this.create((CustomRadio)radio, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object it) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(it);
      CustomRadio radio = (CustomRadio)this.L$0;
      CharSequence title = this.$title;
      String radioTitle = radio.getTitle();
      // The true argument makes the match ignore case; for example, title "Jazz Hits" with text
      // "jazz" gives true, and empty text matches any title.
      return (it = StringsKt.contains(radioTitle, title, true));
   }
}
