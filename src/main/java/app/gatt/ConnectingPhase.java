/*
 * Shared instance marking the connecting phase, one of the active phases.
 */
package app.gatt;

public final class ConnectingPhase extends ActivePhase {
    public static final ConnectingPhase instance = new ConnectingPhase();

}
