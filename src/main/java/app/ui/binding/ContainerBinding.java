/*
 * Holds a FrameLayout root with a title text view and a ConstraintLayout content area, and returns
 * the FrameLayout as the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContainerBinding implements ViewBinding {
  public final FrameLayout root;

  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  /**
   * The parameter order puts the title before the content layout, which is the reverse of the
   * field order.
   */
  public ContainerBinding(FrameLayout root, TextView titleText,
      ConstraintLayout contentLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
