/*
 * Suspend lambda that applies a boolean to the action button of the owning GooglePrivacyFragment's
 * binding. invoke creates a fresh instance through create, which unboxes the argument into
 * enabled, then runs invokeSuspend, which completes without suspending and returns Unit.
 */
package app.chromecast.setup;

import app.speaker2.CompanionWithDefaults;
import app.crashreport.m1_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlayEnabledLambda extends SuspendLambda implements Function2 {
    public boolean enabled;
    public final GooglePrivacyFragment owner;

    public PlayEnabledLambda(GooglePrivacyFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlayEnabledLambda playEnabledLambda = new PlayEnabledLambda(this.owner, continuation);
        playEnabledLambda.enabled = ((Boolean) obj).booleanValue();
        return playEnabledLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A new instance per call keeps each emitted value separate; the result of invokeSuspend
        // is ignored and Unit returned.
        PlayEnabledLambda lambda = (PlayEnabledLambda) create(Boolean.valueOf(((Boolean) p1).booleanValue()), (Continuation) p2);
        lambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.N1(continuation);
        boolean isEnabled = this.enabled;
        CompanionWithDefaults companion = GooglePrivacyFragment.Companion;
        // True enables the action button and false disables it; no other view is touched.
        this.owner.getBinding25().actionButton.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
