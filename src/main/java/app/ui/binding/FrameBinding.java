package app.ui.binding;

import android.widget.FrameLayout;

import l5.a_2;

public final class FrameBinding implements a_2 {
    /**
     * Tag set by the caller. This class never reads it.
     */
    public final int type;

    public final FrameLayout frame;

    public FrameBinding(
            FrameLayout frame,
            int type
    ) {
        this.type = type;
        this.frame = frame;
    }
}
