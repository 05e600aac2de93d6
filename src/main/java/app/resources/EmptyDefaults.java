package app.resources;

import app.dispatch2.DeviceConfig;

public abstract class EmptyDefaults {
    /**
     * Always zero once the class is initialised.
     */
    public static final int emptyId;

    static {
        emptyId = 0;
        // Builds a configuration from all defaults; the instance is discarded
        new DeviceConfig(0L, 0L, null, null, null, null, 0L, null, 0L, 262143);
    }
}
