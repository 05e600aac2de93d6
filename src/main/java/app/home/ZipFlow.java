/*
 * Flow that collects an upstream flow through a wrapping collector chosen by kind and built from
 * three stored objects. Kind 0 wraps the downstream collector in a HomeConfigurationLoader with a
 * HomeConfiguration, a HomeConfigRepository and a String; any other kind wraps it in a
 * VolumeStateCollector with two view models and a DeviceSchedule. Both paths return the suspended
 * marker unchanged and Unit otherwise.
 */
package app.home;

import app.settings2.VolumeSettingsViewModel;
import app.settings5.VolumeDisplaySettingsViewModel;
import app.settings5.VolumeStateCollector;
import app.coro.Continuation;
import ck.CoroutineSingletons;
import com.dravovex.connect.home.model.HomeConfiguration;
import pc.DeviceSchedule;
import xj.Unit;
import yk.Flow;
import yk.FlowCollector;

public final class ZipFlow implements Flow {
    public final int kind;
    public final Flow upstream;
    /**
     * Cast to different types in collect depending on kind; a mismatch throws ClassCastException
     * only when collect runs, not here.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ZipFlow(Flow upstream, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // yk.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                HomeConfigurationLoader homeConfigurationLoader = new HomeConfigurationLoader(flowCollector, (HomeConfiguration) this.first, (HomeConfigRepository) this.second, (String) this.third);
                Object collect = this.upstream.collect(homeConfigurationLoader, continuation);
                // A finished collection collapses to Unit; only the suspended marker is passed up
                // so the caller can wait.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = unit;
                }
                return collect;
            default:
                VolumeStateCollector volumeStateCollector = new VolumeStateCollector(flowCollector, (VolumeDisplaySettingsViewModel) this.first, (DeviceSchedule) this.second, (VolumeSettingsViewModel) this.third);
                Object collect2 = this.upstream.collect(volumeStateCollector, continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = unit;
                }
                return collect2;
        }
    }
}
