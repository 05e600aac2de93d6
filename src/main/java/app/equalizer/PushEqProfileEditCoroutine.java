/*
 * Coroutine body bound to an EqViewModel: it reads the selected profile and, if one exists, posts
 * a one-time RenameProfileEvent carrying false and that profile. With no selection it returns Unit
 * and posts nothing. Nothing in the body suspends.
 */
package app.equalizer;

import app.coro.Continuation;
import ck.CoroutineSingletons;
import com.dravovex.connect.mediabrowser.OneTimeEvent;
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile;
import app.state.RenameProfileEvent;
import app.crashreport.CommonUtils;
import vk.CoroutineScope;
import xj.Pair;
import xj.Unit;

public final class PushEqProfileEditCoroutine extends dk.SuspendLambda implements kk.Function2 {
    public final EqViewModel own;

    /**
     * Arity 2 is given to super, matching the scope and continuation taken by Function2.
     */
    public PushEqProfileEditCoroutine(EqViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.own = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PushEqProfileEditCoroutine(own, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance comes from create on every call and is started with Unit, so one run
        // leaves no state for the next.
        return ((PushEqProfileEditCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(result);
        EqViewModel viewModel = own;
        Pair pair = viewModel.selectedProfile();
        Unit unit = Unit.INSTANCE;
        // A null pair means no profile is selected; the method returns early without touching
        // profileDialogEvents.
        if (pair == null) {
            return unit;
        }
        // The profile is taken from the pair's first element; the second is ignored.
        EqProfile eqProfile = (EqProfile) pair.first;
        // Unlike the delete path, this event goes to profileDialogEvents rather than eqFragmentEvents.
        OneTimeEvent event = new OneTimeEvent(new RenameProfileEvent(false, eqProfile));
        viewModel.profileDialogEvents.setValue(event);
        return unit;
    }
}
