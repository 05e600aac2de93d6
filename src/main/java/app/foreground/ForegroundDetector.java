package app.foreground;

import android.app.Application;

import config.ConfigLoadContinuation;

import flow.MutableStateFlow;
import flow.MutableStateFlowFactory;

public final class ForegroundDetector {
    public final MutableStateFlow foreground;

    public ForegroundDetector(Application application) {
        ForegroundPolicy defaultPolicy = ForegroundPolicy.DEFAULT;
        this.foreground = MutableStateFlowFactory.create(Boolean.FALSE);
        // foreground must be set before this line, because this object is handed to the tracker
        // before the constructor returns.
        application.registerActivityLifecycleCallbacks(new ForegroundTracker(new LifecycleConfig(this), ConfigLoadContinuation.INSTANCE));
    }

    public final synchronized boolean isForeground() {
        return ((Boolean) this.foreground.getValue()).booleanValue();
    }
}
