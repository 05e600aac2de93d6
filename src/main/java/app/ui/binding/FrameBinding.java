/*
 * Pairs a FrameLayout with an integer type and returns the layout as its root; it does no view
 * lookups of its own.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;


public final class FrameBinding implements ViewBinding {
    public final int type;

    public final FrameLayout frame;

    public FrameBinding(
            FrameLayout frame,
            int type
    ) {
        this.type = type;
        this.frame = frame;
    }

    @Override
    public FrameLayout getRoot() {
        return frame;
    }
}
