/*
 * Abstract ConnectionState subtype with no members of its own; ModeState extends it.
 */
package app.ble.wifi;

public abstract class ConnectionState2 extends ConnectionState {}
