package app.ui.binding;

import android.widget.Button;

/**
 * Holds two buttons and no root view.
 */
public final class ButtonPairBinding implements l5.a_2 {
  public final Button firstButton;

  public final Button secondButton;

  public ButtonPairBinding(Button firstButton, Button secondButton, int kind) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
