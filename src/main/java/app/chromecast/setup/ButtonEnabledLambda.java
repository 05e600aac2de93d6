/*
 * Suspend lambda that takes a boolean and applies it to both the primary and secondary buttons of
 * the owning ShareUsageWithGoogleFragment's binding. invoke builds a fresh instance through
 * create, which unboxes the argument into enabled, then runs invokeSuspend once; invokeSuspend
 * finishes without suspending and returns Unit.
 */
package app.chromecast.setup;

import app.speaker2.CompanionWithDefaultsB;
import app.crashreport.m1_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ButtonEnabledLambda extends SuspendLambda implements Function2 {
    public boolean enabled;
    public final ShareUsageWithGoogleFragment owner;

    public ButtonEnabledLambda(ShareUsageWithGoogleFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ButtonEnabledLambda buttonEnabledLambda = new ButtonEnabledLambda(this.owner, continuation);
        buttonEnabledLambda.enabled = ((Boolean) obj).booleanValue();
        return buttonEnabledLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call works on its own new instance, so one call's flag is never overwritten by
        // another's; whatever invokeSuspend returns is dropped in favour of Unit.
        ButtonEnabledLambda lambda = (ButtonEnabledLambda) create(Boolean.valueOf(((Boolean) p1).booleanValue()), (Continuation) p2);
        lambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.N1(continuation);
        boolean isEnabled = this.enabled;
        CompanionWithDefaultsB companion = ShareUsageWithGoogleFragment.companion;
        ShareUsageWithGoogleFragment fragment = this.owner;
        // Both buttons always end up in the same state: true enables both, false disables both.
        fragment.getBinding23().primaryButton.setEnabled(isEnabled);
        fragment.getBinding23().secondaryButton.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
