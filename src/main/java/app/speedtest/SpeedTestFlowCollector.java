/*
 * Wraps an upstream WifiFlow in a Flow that filters or transforms through PairingFlow. Each
 * collect call builds a new PairingFlow around the downstream collector and the enabled flag and
 * collects the upstream into it, so every upstream value reaches the caller only through
 * PairingFlow.
 */
package app.speedtest;

import app.wifi.WifiFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SpeedTestFlowCollector implements Flow {
    public final Flow upstream;
    public final boolean enabled;

    public SpeedTestFlowCollector(WifiFlow wifiFlow, boolean enabled) {
        this.upstream = wifiFlow;
        this.enabled = enabled;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        PairingFlow knownDevicesFlowCollector = new PairingFlow(collector, this.enabled);
        Object collect = this.upstream.collect(knownDevicesFlowCollector, continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends too; any other result means
        // collection has ended, and Unit is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
