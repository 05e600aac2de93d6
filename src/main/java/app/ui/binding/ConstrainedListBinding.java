/*
 * Holds a ConstraintLayout root with a RecyclerView list and a toolbar. The constructor only
 * stores them, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstrainedListBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final RecyclerView list;

  public final Toolbar toolbar;

  /**
   * Performs no lookups or null checks.
   */
  public ConstrainedListBinding(ConstraintLayout root, RecyclerView list,
      Toolbar toolbar) {
    this.root = root;
    this.list = list;
    this.toolbar = toolbar;
  }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
