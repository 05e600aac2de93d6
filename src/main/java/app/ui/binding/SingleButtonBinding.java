package app.ui.binding;

import android.widget.Button;

/**
 * Wraps a single Button, stored as passed with no null check.
 */
public final class SingleButtonBinding implements l5.a_2 {
    public final Button button;

    public SingleButtonBinding(Button button) {
        this.button = button;
    }
}
