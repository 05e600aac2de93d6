/*
 * Exposes two buttons through the view-binding interface, and the first button itself is returned
 * as the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;

public final class ButtonPairBinding implements ViewBinding {
  public final Button firstButton;

  public final Button secondButton;

  public ButtonPairBinding(Button firstButton, Button secondButton, int kind) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

    @Override
    public Button getRoot() {
        // The root is a single button, not a layout.
        return firstButton;
    }
}
