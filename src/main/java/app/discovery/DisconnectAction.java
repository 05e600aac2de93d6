/*
 * A two-argument suspend lambda that drops the Wi-Fi connection of its WifiNetworkConnector.
 * invoke builds a fresh copy through create, bound to the given continuation, and runs its body at
 * once. It then returns Unit whatever the body returned. The body calls wifiManager.disconnect and
 * then, if a WifiInfo was captured, disables that network by its id.
 */
package app.discovery;

import android.net.wifi.WifiInfo;

import core.Unit;
import app.coro.Continuation2;
import crashreport.ResultKt;
import flow.FlowCollector;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;

public final class DisconnectAction extends SuspendLambda implements Function2 {
    public final WifiNetworkConnector owner;
    public final WifiInfo info;

    public DisconnectAction(final WifiNetworkConnector owner, final WifiInfo info, final Continuation2 continuation2) {
        super(2, continuation2);
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final Continuation2 create(final Object o, final Continuation2 continuation2) {
        return new DisconnectAction(this.owner, this.info, continuation2);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to FlowCollector, but create does not use it; only the
        // continuation carries into the new instance.
        final DisconnectAction disconnectAction = (DisconnectAction)this.create((FlowCollector)o, (Continuation2)o2);
        final Unit unit = Unit.INSTANCE;
        disconnectAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final WifiNetworkConnector owner = this.owner;
        owner.wifiManager.disconnect();
        final WifiInfo info = this.info;
        // With a null WifiInfo only the disconnect happens and no network is disabled.
        if (info != null) {
            owner.wifiManager.disableNetwork(info.getNetworkId());
        }
        return Unit.INSTANCE;
    }
}
