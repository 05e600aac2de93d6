/*
 * Shared profile item: every DefaultMode object compares equal, hashes to one constant and prints
 * as Default.
 */
package app.state;

public final class DefaultMode extends EqProfileItem {
    public static final DefaultMode instance = new DefaultMode();

    public final boolean equals(Object other) {
        return this == other || other instanceof DefaultMode;
    }

    public final int hashCode() { return -1176295480; }

    public final String toString() { return "Default"; }
}
