/*
 * A suspend lambda that logs the speaker list it receives at debug level. create makes a new
 * instance bound to the continuation and stores the list in it. invoke runs that instance's body
 * at once and always returns Unit, whatever the body returned.
 */
package app.discovery;

import core.Unit;
import app.coro.Continuation2;
import crashreport.ResultKt;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import logging.Logger;

import java.util.List;

public final class SpeakerNamesLogger extends SuspendLambda implements Function2 {
    public Object speakers;

    @Override
    public final Continuation2 create(final Object speakers, final Continuation2 continuation2) {
        // A new instance for every call, so concurrent invocations do not share the speakers
        // field.
        final SpeakerNamesLogger speakerNamesLogger = new SpeakerNamesLogger(2, continuation2);
        speakerNamesLogger.speakers = speakers;
        return (Continuation2)speakerNamesLogger;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to List, so a value of another type fails here before
        // anything is logged.
        final SpeakerNamesLogger speakerNamesLogger = (SpeakerNamesLogger)this.create((List)o, (Continuation2)o2);
        final Unit unit = Unit.INSTANCE;
        speakerNamesLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // The list is the only argument for the %s placeholder.
        Logger.INSTANCE.debug("First speakers %s", new Object[] { (List)this.speakers });
        return Unit.INSTANCE;
    }

    public SpeakerNamesLogger(final int arity, final Continuation2 continuation2) {
        super(arity, continuation2);
    }
}
