/*
 * Suspend lambda that takes each emitted list and submits it to the fragment's adapter without
 * suspending.
 */
package app.settings5;

import app.coro.Continuation;

import ck.CoroutineSingletons;

import dk.SuspendLambda;

import app.crashreport.m1_2;

import java.util.List;

import kk.Function2;

import xj.Unit;

public final class UpdateListLambda extends SuspendLambda implements Function2 {
    /**
     * Set only by create, from the first argument, before invokeSuspend reads it.
     */
    public Object list;
    public final VolumePreferencesFragment store;

    public UpdateListLambda(VolumePreferencesFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.store = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start builds a fresh instance that holds the given list and the new continuation,
        // while the fragment is shared.
        UpdateListLambda updateListLambda = new UpdateListLambda(this.store, continuation);
        updateListLambda.list = obj;
        return updateListLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a List, or the cast fails; the lambda runs at once and Unit
        // is returned.
        UpdateListLambda updateListLambda = (UpdateListLambda) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateListLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.N1(obj);
        // The stored list is handed to the adapter as is, with no copy or filtering.
        List items = (List) this.list;
        this.store.adapter.submitList(items);
        return Unit.INSTANCE;
    }
}
