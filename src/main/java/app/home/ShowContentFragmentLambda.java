/*
 * Updates which fragments a HomeCanvasFragment shows after a connection change. A null value or a
 * disconnected state calls showContentFragments. A connected state with a changed device calls
 * removeDisconnectedFragments. A connected state on the same device looks up the ContentFragment
 * and the DisconnectedSpeakerBrowserFragment by tag and acts on both within one transaction
 * object. invoke builds a copy holding the value and runs it at once, returning Unit.
 */
package app.home;

import app.browser2.ConnectionChangedAvailable;
import app.text.e_2;
import f4.a_2;
import f4.o0_2;
import f4.y_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ShowContentFragmentLambda extends SuspendLambda implements Function2 {
    public final HomeCanvasFragment $fragmentHost;
    public Object value;

    public ShowContentFragmentLambda(HomeCanvasFragment homeCanvasFragment, Continuation continuation2) {
        super(2, continuation2);
        this.$fragmentHost = homeCanvasFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object object2) {
        ShowContentFragmentLambda showContentFragmentLambda = (ShowContentFragmentLambda) create(object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        showContentFragmentLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        ShowContentFragmentLambda showContentFragmentLambda = new ShowContentFragmentLambda(this.$fragmentHost, continuation2);
        showContentFragmentLambda.value = object;
        return showContentFragmentLambda;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ia.m1_2.N1(object);
        ConnectionChangedAvailable connectionChangedAvailable = (ConnectionChangedAvailable) this.value;
        // A null value takes the same path as a disconnect, so the content fragments are shown in
        // both cases.
        if (connectionChangedAvailable == null) {
            HomeCanvasFragment.showContentFragments(this.$fragmentHost);
        } else if (!connectionChangedAvailable.connected) {
            HomeCanvasFragment.showContentFragments(this.$fragmentHost);
        } else if (connectionChangedAvailable.deviceChanged) {
            HomeCanvasFragment.removeDisconnectedFragments(this.$fragmentHost);
        } else {
            int defaultFlags = HomeCanvasFragment.DEFAULT_FLAGS;
            // Each tag lookup may return null, and the null checks below handle that.
            y_2 disconnectedFragment = this.$fragmentHost.V().E("DisconnectedSpeakerBrowserFragment");
            y_2 contentFragment = this.$fragmentHost.V().E("ContentFragment");
            o0_2 fragmentManager = this.$fragmentHost.V();
            a_2 transaction = e_2.f(fragmentManager, fragmentManager);
            // Each fragment is added to the transaction only if it was found, so a missing
            // fragment does not stop the other from being handled.
            if (contentFragment != null) {
                transaction.k(contentFragment);
            }
            if (disconnectedFragment != null) {
                transaction.h(disconnectedFragment);
            }
            transaction.e(true);
        }
        return Unit.INSTANCE;
    }
}
