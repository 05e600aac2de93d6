/*
 * One shared IdleState object, a PreferenceFlow subclass with no members of its own.
 */
package app.discovery;

public final class IdleState extends PreferenceFlow {
    public static final IdleState INSTANCE;
    
    static {
        INSTANCE = new IdleState();
    }
}
