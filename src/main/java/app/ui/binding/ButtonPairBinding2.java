/*
 * Holds a LinearLayout root and the two Buttons given to its constructor, and returns that root
 * from getRoot as the ViewBinding contract asks.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;

public final class ButtonPairBinding2 implements ViewBinding {
    public final Button firstButton;
    public final LinearLayout root;
    public final Button secondButton;

    public ButtonPairBinding2(LinearLayout root, Button firstButton, Button secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
