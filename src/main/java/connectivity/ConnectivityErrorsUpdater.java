/*
 * A suspend lambda that pushes a new error list to every entry of a listener map. create passes
 * the map and fragment to a new instance bound to the continuation and stores the list. invoke
 * runs that body at once and returns Unit. The body wraps the list and fragment in a
 * ComposeLambda, adapts it to a BiConsumer and applies it to each map entry.
 */
package connectivity;

import com.dravovex.connect.connectivityerror.ConnectivityErrorsHeaderFragment;

import app.compose.ui.ComposeLambda;
import core.Unit;
import app.coro.Continuation2;
import crashreport.ResultKt;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;

import java.util.List;
import java.util.Map;

public final class ConnectivityErrorsUpdater extends SuspendLambda implements Function2 {
    public Object errors;
    public final Map listeners;
    public final ConnectivityErrorsHeaderFragment fragment;

    public ConnectivityErrorsUpdater(final Map listeners, final ConnectivityErrorsHeaderFragment fragment, final Continuation2 continuation2) {
        super(2, continuation2);
        this.listeners = listeners;
        this.fragment = fragment;
    }

    @Override
    public final Continuation2 create(final Object errors, final Continuation2 continuation2) {
        // The map and fragment are passed by reference, so every instance works on the same
        // listeners.
        final ConnectivityErrorsUpdater connectivityErrorsUpdater = new ConnectivityErrorsUpdater(this.listeners, this.fragment, continuation2);
        connectivityErrorsUpdater.errors = errors;
        return (Continuation2)connectivityErrorsUpdater;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to List, so a value of another type fails before any listener
        // is touched.
        final ConnectivityErrorsUpdater connectivityErrorsUpdater = (ConnectivityErrorsUpdater)this.create((List)o, (Continuation2)o2);
        final Unit unit = Unit.INSTANCE;
        connectivityErrorsUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // Each key-value pair of the map receives the same list and fragment; an empty map means
        // nothing is updated.
        this.listeners.forEach(new BiConsumerAdapter(new ComposeLambda(16, (List)this.errors, this.fragment), 0));
        return Unit.INSTANCE;
    }
}
