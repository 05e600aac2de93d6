/*
 * One SilentState instance, created in the static initializer as INSTANCE.
 */
package app.result;

public final class SilentState extends OperationState {
    public static final SilentState INSTANCE;

    static {
        SilentState silentState = new SilentState();
        INSTANCE = silentState;
    }
}
