/*
 * Suspend lambda that reacts to a OneTimeEvent by consuming it and, when that yields a
 * ParcelableResource, showing a toast through the owning HomeFragment's message host. Each invoke
 * builds a fresh instance through create so the event is stored in that instance's value field
 * before invokeSuspend runs, and invoke always returns Unit.
 */
package app.dispatch;

import com.dravovex.connect.mediabrowser.OneTimeEvent;
import app.compose2.ViewExtensions;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.media.ParcelableResource;
import app.common.Toaster;

public final class NowPlayingLambda extends SuspendLambda implements Function2 {
    /**
     * Set only by create; invokeSuspend casts it to OneTimeEvent.
     */
    public Object value;
    public final HomeFragment owner;

    public NowPlayingLambda(HomeFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        NowPlayingLambda lambda = new NowPlayingLambda(this.owner, continuation);
        lambda.value = input;
        return lambda;
    }

    @Override
    public final Object invoke(Object input1, Object input2) {
        // The result of invokeSuspend is ignored; Unit is returned whether or not a toast was
        // shown.
        NowPlayingLambda lambda = (NowPlayingLambda) create((OneTimeEvent) input1, (Continuation) input2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumption input carries a failure, before the event is touched.
        ResultKt.throwOnFailure(input);
        OneTimeEvent event = (OneTimeEvent) this.value;
        // A null event or a null result from consume skips the toast entirely.
        ParcelableResource resource = event != null ? (ParcelableResource) event.consume() : null;
        if (resource != null) {
            Object companion = HomeFragment.companion;
            HomeFragment homeFragment = this.owner;
            // The message text comes from ViewExtensions.toUiModel applied to the resource
            // together with the fragment's F0() value.
            Toaster.showToastWithDefaults((Toaster) homeFragment.messageHost.getValue(),
                    ViewExtensions.toUiModel(resource, homeFragment.F0()), 0, null, null, 30);
        }
        return Unit.INSTANCE;
    }
}
