/*
 * Shared UI state: every FirmwareTooOldState compares equal to any other, uses one constant hash
 * and prints as FirmwareTooOld.
 */
package app.state;

public final class FirmwareTooOldState extends EqUiState {
    public static final FirmwareTooOldState instance = new FirmwareTooOldState();

    public final boolean equals(Object other) {
        return this == other || other instanceof FirmwareTooOldState;
    }

    public final int hashCode() { return 729526655; }

    public final String toString() { return "FirmwareTooOld"; }
}
