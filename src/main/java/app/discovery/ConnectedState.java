/*
 * Two distinct shared NetworkState objects, INSTANCE and DISCONNECTED, both created once when the
 * class loads.
 */
package app.discovery;

public final class ConnectedState extends NetworkState {
    public static final ConnectedState INSTANCE;
    public static final ConnectedState DISCONNECTED;
    
    static {
        INSTANCE = new ConnectedState();
        DISCONNECTED = new ConnectedState();
    }
}
