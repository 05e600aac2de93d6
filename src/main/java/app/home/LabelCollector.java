/*
 * Applies each received int to a HomeAdapter as its span count. create makes a fresh copy of this
 * lambda holding the new value, invoke builds and runs that copy at once, and invokeSuspend, which
 * never suspends, writes spanCount, recomputes the span count and passes it to the layout
 * manager's notifyChanged.
 */
package app.home;

import app.crashreport.ResultChecks;
import app.coro.Continuation;
import ck.CoroutineSingletons;
import dk.SuspendLambda;
import kk.Function2;
import xj.Unit;

public final class LabelCollector extends SuspendLambda implements Function2 {
    public int value;

    public final HomeAdapter store;

    public LabelCollector(HomeAdapter homeAdapter, Continuation continuation) {
        super(2, continuation);
        this.store = homeAdapter;
    }

    @Override // dk.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        LabelCollector labelCollector = new LabelCollector(this.store, continuation);
        // Unboxes the argument as a Number; a null argument throws NullPointerException and a
        // non-numeric one ClassCastException.
        labelCollector.value = ((Number) obj).intValue();
        return labelCollector;
    }

    @Override // kk.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        return ((LabelCollector) create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        HomeAdapter homeAdapter;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        int intValue = this.value;
        homeAdapter = this.store;
        // spanCount is stored before computeSpanCount is called, so that call already sees the new
        // value.
        homeAdapter.spanCount = intValue;
        int computeSpanCount = homeAdapter.computeSpanCount();
        homeAdapter.layoutManager.notifyChanged(1, computeSpanCount, null);
        return Unit.INSTANCE;
    }
}
