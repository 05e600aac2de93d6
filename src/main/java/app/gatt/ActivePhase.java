/*
 * Shared parent of the connecting, connected and disconnecting states; idle sits outside it.
 */
package app.gatt;

public abstract class ActivePhase extends ConnectionState {
}
