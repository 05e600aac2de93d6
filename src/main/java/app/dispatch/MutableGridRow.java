/*
 * Row span with a fixed startY and endY and a mutable count that starts at zero, compared and
 * hashed over all three fields and printed as "MutableGridRow(startY=..., endY=..., count=...)".
 */
package app.dispatch;

import hashing.HashCombiner;

public final class MutableGridRow {
    public final int startY;
    public final int endY;
    /**
     * Not final, so it can be changed directly after construction; because equals and hashCode
     * read it, changing count also changes the instance's hash and equality.
     */
    public int count;

    public MutableGridRow(int startY, int endY) {
        this.startY = startY;
        this.endY = endY;
        // Every new row starts with a count of zero regardless of its span.
        this.count = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MutableGridRow)) {
            return false;
        }
        MutableGridRow other = (MutableGridRow) obj;
        return this.startY == other.startY && this.endY == other.endY && this.count == other.count;
    }

    @Override
    public final int hashCode() {
        // The mix matches the immutable row type: startY times 31 combined with endY through
        // HashCombiner.combine, plus count, so a row with count 0 hashes by its bounds plus zero.
        return HashCombiner.combine(this.endY, Integer.hashCode(this.startY) * 31, 31) + Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        // The three fields are read into locals once, so the text reflects a single snapshot of
        // count.
        int i = this.startY;
        int i2 = this.endY;
        int i3 = this.count;
        StringBuilder sb = new StringBuilder("MutableGridRow(startY=");
        sb.append(i);
        sb.append(", endY=");
        sb.append(i2);
        sb.append(", count=");
        sb.append(i3);
        sb.append(")");
        return sb.toString();
    }
}
