/*
 * Failure value that carries a raw integer status and compares by that number alone.
 */
package app.gatt;

public final class UnknownStatus extends ConnectionFailure {
    public final int status;

    public UnknownStatus(int status) {
        this.status = status;
    }

    /**
     * Two instances are equal when their status numbers match; hashCode uses the same number, so
     * equal values hash alike.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UnknownStatus)) return false;
        return this.status == ((UnknownStatus) other).status;
    }

    public final int hashCode() {
        return Integer.hashCode(this.status);
    }

    /**
     * For example, status 8 gives the text Unknown(status=8).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Unknown(status=");
        sb.append(this.status);
        sb.append(')');
        return sb.toString();
    }
}
