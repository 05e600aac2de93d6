/*
 * Wraps one Button, which is both the only stored view and the root that getRoot returns.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;

public final class SingleButtonBinding implements ViewBinding {
    public final Button button;

    public SingleButtonBinding(Button button) {
        this.button = button;
    }

    @Override
    public Button getRoot() {
        return button;
    }
}
