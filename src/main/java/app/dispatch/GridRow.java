/*
 * Immutable row description of a vertical span, startY to endY, plus a count, with equality over
 * all three fields and a hash built from the same three; toString builds the text up to "count="
 * and passes the count and closing parenthesis to HashUtils.appendLast.
 */
package app.dispatch;

import hashing.HashCombiner;
import app.text.HashUtils;

public final class GridRow {
    public final int startY;
    public final int endY;
    public final int count;

    public GridRow(int startY, int endY, int count) {
        this.startY = startY;
        this.endY = endY;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GridRow)) {
            return false;
        }
        GridRow other = (GridRow) obj;
        return this.startY == other.startY && this.endY == other.endY && this.count == other.count;
    }

    @Override
    public final int hashCode() {
        // startY is pre-multiplied by 31 and combined with endY through HashCombiner.combine, then
        // count is added on top, so every field that equals compares also feeds the hash.
        return HashCombiner.combine(this.endY, Integer.hashCode(this.startY) * 31, 31) + Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GridRow(startY=");
        sb.append(this.startY);
        sb.append(", endY=");
        sb.append(this.endY);
        sb.append(", count=");
        return HashUtils.appendLast(sb, this.count, ")");
    }
}
