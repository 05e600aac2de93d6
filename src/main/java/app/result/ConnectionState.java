/*
 * Four ConnectionState constants, each its own instance; the class declares no fields, so they
 * differ only by identity.
 */
package app.result;

public final class ConnectionState extends ResultState {
    public static final ConnectionState connected = new ConnectionState();
    public static final ConnectionState connecting = new ConnectionState();
    public static final ConnectionState disconnected = new ConnectionState();
    public static final ConnectionState unknown = new ConnectionState();
}
