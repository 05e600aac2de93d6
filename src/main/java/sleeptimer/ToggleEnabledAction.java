/*
 * Suspending lambda that mirrors a boolean into the enabled state of the fragment's action button.
 * create copies the fragment and the boolean into a new instance, invoke builds one through create
 * and runs its body at once, and invokeSuspend applies the value to the button. invoke always
 * returns Unit, whatever the body returns.
 */
package sleeptimer;

import app.crashreport.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ToggleEnabledAction extends SuspendLambda implements Function2 {

    public boolean enabled;
    public final CustomSleepTimerFragment fragment;

    public ToggleEnabledAction(CustomSleepTimerFragment customSleepTimerFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = customSleepTimerFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        ToggleEnabledAction toggleEnabledAction = new ToggleEnabledAction(this.fragment, continuation2);
        // The argument must be a Boolean; anything else fails this cast.
        toggleEnabledAction.enabled = ((Boolean) obj).booleanValue();
        return toggleEnabledAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Continuation continuation2 = (Continuation) obj2;
        ToggleEnabledAction toggleEnabledAction = (ToggleEnabledAction) create(Boolean.valueOf(booleanValue), continuation2);
        Unit unit = Unit.INSTANCE;
        // The body runs directly here, on the caller's thread, rather than being scheduled
        // elsewhere.
        toggleEnabledAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean isEnabled = this.enabled;
        Object companion = CustomSleepTimerFragment.companion;
        // True enables the button and false disables it, so the button follows each value the
        // lambda receives.
        this.fragment.getBinding4().actionButton.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
