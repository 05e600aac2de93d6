package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements l5.a_2 {
  public final LinearLayout root;

  public final Button button;

  public final SimpleToolbarBinding contentSection;

  public final MaterialButton materialButton;

  /**
   * button and materialButton are separate views. contentSection is a nested binding the caller
   * builds beforehand.
   */
  public ButtonRowBinding(LinearLayout root, Button button,
      SimpleToolbarBinding contentSection, MaterialButton materialButton) {
    this.root = root;
    this.button = button;
    this.contentSection = contentSection;
    this.materialButton = materialButton;
  }
}
