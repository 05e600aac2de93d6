/*
 * Immutable value describing which of four play-queue menu actions are shown, with value equality
 * over all four flags.
 */
package app.playqueue2;

public final class PlayQueueMenuState {
    public final boolean showSelectAll;
    public final boolean showDeselectAll;
    public final boolean showDelete;
    public final boolean showEdit;

    public PlayQueueMenuState(boolean showSelectAll, boolean showDeselectAll, boolean showDelete, boolean showEdit) {
        this.showSelectAll = showSelectAll;
        this.showDeselectAll = showDeselectAll;
        this.showDelete = showDelete;
        this.showEdit = showEdit;
    }

    @Override
    public final boolean equals(Object obj) {
        // The flags are compared in field order, and the first mismatch returns false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayQueueMenuState)) {
            return false;
        }
        PlayQueueMenuState playQueueMenuState = (PlayQueueMenuState) obj;
        if (this.showSelectAll != playQueueMenuState.showSelectAll) {
            return false;
        }
        if (this.showDeselectAll != playQueueMenuState.showDeselectAll) {
            return false;
        }
        if (this.showDelete != playQueueMenuState.showDelete) {
            return false;
        }
        return this.showEdit == playQueueMenuState.showEdit;
    }

    @Override
    public final int hashCode() {
        // Computes ((a*31+b)*31+c)*31+d, where each term is Boolean.hashCode (1231 for true, 1237
        // for false). With all four false: 1237*31=38347, then (38347+1237)*31=1227104, then
        // (1227104+1237)*31=38078571, and +1237 gives 38079808.
        int hash = Boolean.hashCode(this.showSelectAll) * 31;
        // each flag is folded into the running hash
        int withDeselectAll = (hash + Boolean.hashCode(this.showDeselectAll)) * 31;
        int withDelete = (withDeselectAll + Boolean.hashCode(this.showDelete)) * 31;
        return Boolean.hashCode(this.showEdit) + withDelete;
    }

    @Override
    public final String toString() {
        // Lists all four flags in declaration order.
        return "PlayQueueMenuState(showSelectAll=" + this.showSelectAll + ", showDeselectAll=" + this.showDeselectAll + ", showDelete=" + this.showDelete + ", showEdit=" + this.showEdit + ")";
    }
}
