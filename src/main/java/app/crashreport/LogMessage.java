/*
 * Immutable wrapper for one text value, which alone decides how the object compares, hashes and
 * prints.
 */
package app.crashreport;

public final class LogMessage extends LogData {
    /**
     * Must be non-null, because equals and hashCode call methods on it directly.
     */
    public final String content;

    public LogMessage(String content) {
        this.content = content;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogData) {
            LogData that = (LogData) o;
            return this.content.equals(((LogMessage) that).content);
        }
        return false;
    }

    @Override public int hashCode() {
        // For content "a" (hash 97) the result is 1000003 ^ 97, which is 999970.
        int hash = 1;
        hash *= 1000003;
        hash ^= content.hashCode();
        return hash;
    }

    @Override public String toString() {
        return "Log{"
                + "content=" + content
                + "}";
    }
}
