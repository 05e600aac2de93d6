/*
 * Holds a FrameLayout root, two TextViews and a ConstraintLayout, set once in the constructor.
 * getRoot returns the FrameLayout, so the ConstraintLayout is reachable only through content.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FrameBinding2 implements ViewBinding {
    public final ConstraintLayout content;
    public final FrameLayout frame;
    public final TextView subtitle;
    public final TextView title;

    public FrameBinding2(FrameLayout frame, TextView title, TextView subtitle, ConstraintLayout content) {
        this.frame = frame;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
    }

    @Override
    public FrameLayout getRoot() {
        return frame;
    }
}
