/*
 * Shared UI state: every NoConnectionState compares equal to any other, uses one constant hash and
 * prints as NoConnection.
 */
package app.state;

public final class NoConnectionState extends EqUiState {
    public static final NoConnectionState instance = new NoConnectionState();

    public final boolean equals(Object other) {
        return this == other || other instanceof NoConnectionState;
    }

    public final int hashCode() { return -254598288; }

    public final String toString() { return "NoConnection"; }
}
