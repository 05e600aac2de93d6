/*
 * Shared connection state that extends ConnectionState directly rather than ActivePhase.
 */
package app.gatt;

public final class IdlePhase extends ConnectionState {
    public static final IdlePhase instance = new IdlePhase();

}
