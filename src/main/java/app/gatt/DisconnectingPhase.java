/*
 * Shared instance for the disconnecting phase, counted among the active phases.
 */
package app.gatt;

public final class DisconnectingPhase extends ActivePhase {
    public static final DisconnectingPhase instance = new DisconnectingPhase();

}
