/*
 * Suspend lambda that delivers one ApiEvent to a callback as a successful result.
 */
package app.events;

import app.result2.Ok;

import app.coro.Continuation;

import com.dravovex.streamunlimitedapi.model.ApiEvent;

import dk.SuspendLambda;

import app.crashreport.m1_2;

import kk.Function1;
import kk.Function2;

import xj.Unit;

import vk.CoroutineScope;

import ck.CoroutineSingletons;

/**
 * The event is wrapped in Ok and passed to the callback, all without suspending.
 */
public final class ApiEventHandlerLambda extends SuspendLambda implements Function2 {
    public final Function1 callback;
    public final ApiEvent event;

    public ApiEventHandlerLambda(Function1 function1, ApiEvent apiEvent, Continuation continuation) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.callback = function1;
        this.event = apiEvent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance bound to the new continuation, so the captured callback
        // and event are shared but the run state is not.
        return new ApiEventHandlerLambda(this.callback, this.event, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the new instance straight away with Unit as its input and returns Unit instead of
        // any suspension marker.
        ApiEventHandlerLambda apiEventHandlerLambda = (ApiEventHandlerLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        apiEventHandlerLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.N1(obj);
        ApiEvent apiEvent = this.event;
        // The callback gets the event wrapped in Ok, never a bare ApiEvent.
        this.callback.invoke(new Ok(apiEvent));
        return Unit.INSTANCE;
    }
}
