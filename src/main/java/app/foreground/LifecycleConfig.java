/*
 * Pairs a ForegroundDetector with ForegroundPolicy.DEFAULT. The constructor takes only the
 * detector, so the policy is always the default.
 */
package app.foreground;

public final class LifecycleConfig {
    public final ForegroundDetector foregroundDetector;
    public final ForegroundPolicy policy;

    public LifecycleConfig(ForegroundDetector foregroundDetector) {
        ForegroundPolicy defaultPolicy = ForegroundPolicy.DEFAULT;
        this.policy = defaultPolicy;
        this.foregroundDetector = foregroundDetector;
    }
}
