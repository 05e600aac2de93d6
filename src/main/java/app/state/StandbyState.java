/*
 * Shared UI state: every StandbyState compares equal to any other, uses one fixed hash and prints
 * as Standby.
 */
package app.state;

public final class StandbyState extends EqUiState {
    public static final StandbyState instance = new StandbyState();

    public final boolean equals(Object other) {
        return this == other || other instanceof StandbyState;
    }

    public final int hashCode() { return 718407708; }

    public final String toString() { return "Standby"; }
}
