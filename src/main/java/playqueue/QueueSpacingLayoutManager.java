/*
 * Smooth scroller for the play-queue list that ignores the snap preference and moves the target
 * item to the middle of the visible area.
 */
package playqueue;

import android.content.Context;
import androidx.recyclerview.widget.LinearSmoothScroller;

public final class QueueSpacingLayoutManager extends LinearSmoothScroller {
    public QueueSpacingLayoutManager(Context context) {
        super(context);
    }

    // Scrolls so that the child ends up centred in the parent.
    @Override
    public final int calculateDtToFit(int childStart, int childEnd, int parentStart, int parentEnd, int snapTo) {
        // Example: parent 0 to 1000 gives centre 500, child 1200 to 1300 gives 1250, so the result
        // is -750 and the child moves up 750 pixels; odd spans round down in the division.
        int parentCenter = (parentEnd - parentStart) / 2 + parentStart;
        int childCenter = (childEnd - childStart) / 2 + childStart;
        return parentCenter - childCenter;
    }
}
