/*
 * A marker object with no state and one shared instance created at class load.
 */
package app.discovery;

public final class EmptyState {
    public static final EmptyState INSTANCE;
    
    static {
        INSTANCE = new EmptyState();
    }
}
