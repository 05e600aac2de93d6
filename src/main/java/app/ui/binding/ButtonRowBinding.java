/*
 * Holds the views of a row built on a LinearLayout: a plain button, a material button and a nested
 * toolbar binding. The LinearLayout is returned as the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements ViewBinding {
  public final LinearLayout root;

  public final Button button;

  /**
   * This is a nested binding object rather than a view, so its views are reached through its own
   * fields.
   */
  public final SimpleToolbarBinding contentSection;

  public final MaterialButton materialButton;

  public ButtonRowBinding(LinearLayout root, Button button,
      SimpleToolbarBinding contentSection, MaterialButton materialButton) {
    this.root = root;
    this.button = button;
    this.contentSection = contentSection;
    this.materialButton = materialButton;
  }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
