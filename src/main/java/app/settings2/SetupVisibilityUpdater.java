/*
 * Applies each received Optional to a ToggleButtonsBinding. invoke casts the Optional, create
 * makes a fresh copy holding it, and invokeSuspend runs without suspending: a present value goes
 * to a DispatchLambda through a CallbackConsumer, and an empty one hides the binding's root view.
 */
package app.settings2;

import app.contextmenu.DispatchLambda;
import app.crashreport.ResultChecks;
import app.ui.binding.ToggleButtonsBinding;
import app.coro.Continuation;
import ck.CoroutineSingletons;
import dk.SuspendLambda;
import java.util.Optional;
import kk.Function2;
import xj.Unit;

public final class SetupVisibilityUpdater extends SuspendLambda implements Function2 {
    public Object value;

    public final ToggleButtonsBinding presenter;

    public SetupVisibilityUpdater(ToggleButtonsBinding toggleButtonsBinding, Continuation continuation) {
        super(2, continuation);
        this.presenter = toggleButtonsBinding;
    }

    @Override // dk.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        SetupVisibilityUpdater setupVisibilityUpdater = new SetupVisibilityUpdater(this.presenter, continuation);
        setupVisibilityUpdater.value = obj;
        return setupVisibilityUpdater;
    }

    @Override // kk.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SetupVisibilityUpdater) create((Optional) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ToggleButtonsBinding toggleButtonsBinding;
        Optional optional;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        optional = (Optional) this.value;
        toggleButtonsBinding = this.presenter;
        // The lambda receives the unwrapped value only when one is present; a null Optional throws
        // NullPointerException here.
        optional.ifPresent(new CallbackConsumer(0, new DispatchLambda(toggleButtonsBinding, 6)));
        if (!optional.isPresent()) {
            // 8 is View.GONE, so the view also gives up its layout space; this method never sets
            // it back to visible.
            toggleButtonsBinding.root.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
