/*
 * Immutable pair of horizontal bounds, startX and endX, compared field by field in equals and
 * hashed from the same two fields so equal pairs hash alike; toString builds
 * "GridColumn(startX=..., endX=" and hands the last value and closing parenthesis to
 * HashUtils.appendLast.
 */
package app.dispatch;

import app.text.HashUtils;

public final class GridColumn {
    public final int startX;
    public final int endX;

    public GridColumn(int startX, int endX) {
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GridColumn)) {
            return false;
        }
        GridColumn other = (GridColumn) obj;
        return this.startX == other.startX && this.endX == other.endX;
    }

    @Override
    public final int hashCode() {
        // Order matters in this mix: startX=1, endX=2 gives 1*31+2 = 33, while the swapped pair
        // startX=2, endX=1 gives 63.
        return Integer.hashCode(this.endX) + Integer.hashCode(this.startX) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GridColumn(startX=");
        sb.append(this.startX);
        sb.append(", endX=");
        return HashUtils.appendLast(sb, this.endX, ")");
    }
}
