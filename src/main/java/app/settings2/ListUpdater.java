/*
 * Replaces the items of a GeneralSettingsFragment's adapter with each received list. invoke casts
 * the list, create makes a fresh copy holding it, and invokeSuspend hands it to adapter.setItems
 * without suspending, returning Unit.
 */
package app.settings2;

import app.crashreport.ResultChecks;
import app.coro.Continuation;
import ck.CoroutineSingletons;
import dk.SuspendLambda;
import java.util.List;
import kk.Function2;
import xj.Unit;

public final class ListUpdater extends SuspendLambda implements Function2 {
    public Object value;

    public final GeneralSettingsFragment presenter;

    public ListUpdater(GeneralSettingsFragment generalSettingsFragment, Continuation continuation) {
        super(2, continuation);
        this.presenter = generalSettingsFragment;
    }

    @Override // dk.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ListUpdater listUpdater = new ListUpdater(this.presenter, continuation);
        listUpdater.value = obj;
        return listUpdater;
    }

    @Override // kk.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A non-List argument fails this cast before the adapter is touched.
        return ((ListUpdater) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        // If adapter is still null when a list arrives, this line throws NullPointerException.
        this.presenter.adapter.setItems((List) this.value);
        return Unit.INSTANCE;
    }
}
