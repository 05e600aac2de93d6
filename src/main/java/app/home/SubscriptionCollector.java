/*
 * Pushes the items of each received FavoriteListState into a HomeAdapter. invoke casts its
 * arguments, builds a fresh copy through create that holds the state, and runs it at once;
 * invokeSuspend never suspends and ends by returning Unit.
 */
package app.home;

import app.crashreport.ResultChecks;
import app.coro.Continuation;
import ck.CoroutineSingletons;
import dk.SuspendLambda;
import java.util.List;
import kk.Function2;
import rd.FavoriteListState;
import xj.Unit;

public final class SubscriptionCollector extends SuspendLambda implements Function2 {
    public Object value;

    public final HomeAdapter store;

    public SubscriptionCollector(HomeAdapter homeAdapter, Continuation continuation) {
        super(2, continuation);
        this.store = homeAdapter;
    }

    @Override // dk.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        SubscriptionCollector subscriptionCollector = new SubscriptionCollector(this.store, continuation);
        subscriptionCollector.value = obj;
        return subscriptionCollector;
    }

    @Override // kk.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a FavoriteListState fails this cast before any adapter call is made.
        return ((SubscriptionCollector) create((FavoriteListState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        List list;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        list = ((FavoriteListState) this.value).items;
        // The item list goes to the adapter exactly as read from the state; no copy or filtering
        // happens here.
        this.store.setRadioAndPodcastsItems(list);
        return Unit.INSTANCE;
    }
}
