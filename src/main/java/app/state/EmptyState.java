/*
 * Shared UI state: all EmptyState objects are equal, share one fixed hash and print as Empty.
 */
package app.state;

public final class EmptyState extends EqUiState {
    public static final EmptyState instance = new EmptyState();

    public final boolean equals(Object other) { return this == other || other instanceof EmptyState; }

    public final int hashCode() { return 1466952316; }

    public final String toString() { return "Empty"; }
}
