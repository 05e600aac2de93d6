/*
 * Shared instance marking the connected phase, one of the active phases.
 */
package app.gatt;

public final class ConnectedPhase extends ActivePhase {
    public static final ConnectedPhase instance = new ConnectedPhase();

}
