/*
 * Holds a LinearLayout root with one TextView and two Buttons, each stored in a final field by the
 * constructor. getRoot hands back the LinearLayout so a host can attach the whole panel.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwoButtonPanelBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView text;
    public final Button firstButton;
    public final Button secondButton;

    public TwoButtonPanelBinding(
            LinearLayout rootView,
            TextView text,
            Button firstButton,
            Button secondButton) {
        this.rootView = rootView;
        this.text = text;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
