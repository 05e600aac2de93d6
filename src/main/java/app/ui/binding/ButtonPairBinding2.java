package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A root with two Buttons. Both buttons share a type, so argument order alone decides which is
 * first.
 */
public final class ButtonPairBinding2 implements l5.a_2 {
    public final Button firstButton;
    public final LinearLayout root;
    public final Button secondButton;

    public ButtonPairBinding2(LinearLayout root, Button firstButton, Button secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
