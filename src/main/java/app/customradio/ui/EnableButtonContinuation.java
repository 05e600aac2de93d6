/*
 * Suspend lambda that applies a Boolean to the enabled state of the MaterialButton in the
 * fragment's divider binding. invoke unboxes the value, create stores it in a new instance, and
 * invokeSuspend applies it in the same call without suspending and returns Unit.
 */
package app.customradio.ui;

import app.ui.binding.DividerBinding;
import com.google.android.material.button.MaterialButton;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Updates the enabled state of the button in the fragment's divider binding.
 */
public final class EnableButtonContinuation extends SuspendLambda implements Function2 {
   public boolean value;
   public final CustomRadiosFragment this$0;

   public EnableButtonContinuation(CustomRadiosFragment fragment, Continuation completion) {
      super(2, completion);
      this.this$0 = fragment;
   }

   public final Continuation create(Object startButton, Continuation completion) {
      EnableButtonContinuation continuation = new EnableButtonContinuation(this.this$0, completion);
      // Unboxing throws NullPointerException for a null value, so only non-null Booleans can be
      // passed.
      continuation.value = ((Boolean)startButton).booleanValue();
      return (Continuation)continuation;
   }

   public final Object invoke(Object enabled, Object completion) {
      return ((EnableButtonContinuation)this.create(((Boolean)enabled).booleanValue(), (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume is rethrown before the view is touched.
      ResultKt.throwOnFailure($result);
      boolean enabled = this.value;
      // The button is looked up through the fragment's binding on each run instead of being held
      // by the lambda.
      CustomRadiosFragment fragment = this.this$0;
      ((MaterialButton) ((DividerBinding) fragment.getBinding12().binding.dividerBinding).dividerView).setEnabled(enabled);
      return Unit.INSTANCE;
   }
}
