package app.home;

import app.ui2.DragHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that reacts to a boolean by setting the HomeAdapter's showHeaders flag,
 * refreshing every item, and attaching the fragment's DragHelper to its RecyclerView when true or
 * detaching it when false.
 */
public final class SolStateSuspend extends SuspendLambda implements Function2 {
    public final HomeAdapter viewModel;
    public final HomeFragment fragment;
    public boolean value;

    public SolStateSuspend(HomeAdapter viewModel, HomeFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SolStateSuspend solState = new SolStateSuspend(this.viewModel, this.fragment, continuation);
        // Unboxing the argument means a null value throws NullPointerException here, so the
        // upstream must always emit true or false.
        solState.value = (Boolean) value;
        return solState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        boolean visible = (Boolean) p1;
        Continuation<Unit> continuation2 = ((Continuation<Unit>) p2);
        // The body runs synchronously inside invoke, and the call always returns Unit.
        SolStateSuspend solStateSuspend = (SolStateSuspend) this.create(visible, continuation2);
        Unit unit = Unit.INSTANCE;
        solStateSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(state);
        boolean visible = this.value;
        HomeAdapter adapter = this.viewModel;
        // The flag must be set before the count is taken and the change is announced, so rebound
        // items read the new header state.
        adapter.showHeaders = visible;
        int size = adapter.computeItemCount();
        // The range covers 0 up to computeItemCount(), so every current item is marked as changed;
        // with false, for instance, all rows rebind without headers.
        adapter.adapterDelegate.notifyRangeChanged(0, size, null);
        // Passing null to attach on the false branch unhooks the drag helper, so items cannot be
        // dragged while headers are hidden.
        if (visible) {
            ((DragHelper) this.fragment.secondaryViewModel.getValue()).attach(this.fragment.getBinding().recyclerView);
        } else {
            ((DragHelper) this.fragment.secondaryViewModel.getValue()).attach(null);
        }
        return Unit.INSTANCE;
    }
}
