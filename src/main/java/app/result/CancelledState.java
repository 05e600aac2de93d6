/*
 * Single CancelledState instance, built once in the static initializer and shared as INSTANCE.
 */
package app.result;

public final class CancelledState extends OperationState {
    public static final CancelledState INSTANCE;

    static {
        CancelledState cancelledState = new CancelledState();
        INSTANCE = cancelledState;
    }
}
