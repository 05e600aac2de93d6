/*
 * Two-parameter suspend lambda that asks the fragment's current browser screen to refresh and does
 * nothing when there is none. create builds a fresh copy bound to the same fragment. invoke runs
 * that copy straight through and always returns Unit.
 */
package app.mediabrowser2;

import com.dravovex.connect.mediabrowser.ApiService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RefreshMediaBrowserSuspend extends SuspendLambda implements Function2 {
    public final PlayableContainerFragment fragment;

    public RefreshMediaBrowserSuspend(PlayableContainerFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshMediaBrowserSuspend(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        // The first argument is cast to Unit and otherwise unused. The return value of
        // invokeSuspend is dropped, and Unit is returned directly.
        RefreshMediaBrowserSuspend suspend = (RefreshMediaBrowserSuspend) create((Unit) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        suspend.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ia.m1_2.N1(result);
        ApiService browserScreen = this.fragment.getBrowserScreen();
        // getBrowserScreen may return null, so refresh is skipped in that case.
        if (browserScreen != null) {
            browserScreen.refresh();
        }
        return Unit.INSTANCE;
    }
}
