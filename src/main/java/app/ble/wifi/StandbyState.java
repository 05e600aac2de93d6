/*
 * Two distinct singleton ConnectionState values with no fields, compared by reference.
 */
package app.ble.wifi;

public final class StandbyState extends ConnectionState {
    public static final StandbyState STANDBY = new StandbyState();
    public static final StandbyState ALTERNATE_STANDBY = new StandbyState();
}
