/*
 * Keeps an app-wide foreground flag in a state flow that starts false, and registers a
 * ForegroundTracker on the Application that receives this detector through a LifecycleConfig.
 */
package app.foreground;

import android.app.Application;

import kotlin.collections.SetsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ForegroundDetector {
    public final MutableStateFlow<Boolean> foreground;

    public ForegroundDetector(Application application) {
        ForegroundPolicy defaultPolicy = ForegroundPolicy.DEFAULT;
        this.foreground = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        application.registerActivityLifecycleCallbacks(new ForegroundTracker(new LifecycleConfig(this), SetsKt.emptySet()));
    }

    /**
     * Reads the flow's current value while holding the detector's lock.
     */
    public final synchronized boolean isForeground() {
        return this.foreground.getValue().booleanValue();
    }
}
