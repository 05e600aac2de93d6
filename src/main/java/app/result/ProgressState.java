/*
 * Five ProgressState constants, each a separate instance. finished, finishing and paused come from
 * field initializers, then the static block creates starting and running, in the order they
 * appear.
 */
package app.result;

public final class ProgressState extends OperationState {
    public static final ProgressState finished = new ProgressState();
    public static final ProgressState finishing = new ProgressState();
    public static final ProgressState paused = new ProgressState();
    public static final ProgressState running;
    public static final ProgressState starting;

    static {
        ProgressState progressState = new ProgressState();
        starting = progressState;
        ProgressState progressState2 = new ProgressState();
        running = progressState2;
    }
}
