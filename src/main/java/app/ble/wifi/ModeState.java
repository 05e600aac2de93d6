/*
 * Three distinct singleton ConnectionState2 values with no fields, so code can tell them apart
 * only by reference.
 */
package app.ble.wifi;

public final class ModeState extends ConnectionState2 {
    public static final ModeState PRIMARY = new ModeState();
    public static final ModeState SECONDARY = new ModeState();
    public static final ModeState TERTIARY = new ModeState();
}
