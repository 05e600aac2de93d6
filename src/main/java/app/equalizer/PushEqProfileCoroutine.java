/*
 * Coroutine body bound to an EqViewModel that asks it for the selected profile. If a profile is
 * selected, it posts a one-time DeleteProfileEvent for that profile to eqFragmentEvents; otherwise
 * it returns Unit. The body contains no suspension point.
 */
package app.equalizer;

import app.coro.Continuation;
import ck.CoroutineSingletons;
import com.dravovex.connect.mediabrowser.OneTimeEvent;
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile;
import app.state.DeleteProfileEvent;
import app.crashreport.CommonUtils;
import vk.CoroutineScope;
import xj.Pair;
import xj.Unit;

public final class PushEqProfileCoroutine extends dk.SuspendLambda implements kk.Function2 {
    public final EqViewModel own;

    /**
     * The 2 passed to super is the arity, matching Function2's scope and continuation parameters.
     */
    public PushEqProfileCoroutine(EqViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.own = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PushEqProfileCoroutine(own, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, so runs share only the view model,
        // then starts it with Unit as the initial result.
        return ((PushEqProfileCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(result);
        EqViewModel viewModel = own;
        Pair pair = viewModel.selectedProfile();
        Unit unit = Unit.INSTANCE;
        // Without a selected profile there is nothing to delete, so Unit is returned and no event
        // is posted.
        if (pair == null) {
            return unit;
        }
        // Only the pair's first element, cast to EqProfile, goes into the event; the second
        // element is not used.
        EqProfile eqProfile = (EqProfile) pair.first;
        OneTimeEvent event = new OneTimeEvent(new DeleteProfileEvent(eqProfile));
        viewModel.eqFragmentEvents.setValue(event);
        return unit;
    }
}
