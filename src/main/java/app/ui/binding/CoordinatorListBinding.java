/*
 * Holds a CoordinatorLayout root, a RecyclerView list and a nested ToolbarBinding, and returns the
 * CoordinatorLayout from getRoot.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CoordinatorListBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final RecyclerView list;

  /**
   * This is a nested binding object, not a view, so its own views are reached through it.
   */
  public final ToolbarBinding sliderSection;

  public CoordinatorListBinding(CoordinatorLayout root, RecyclerView list,
      ToolbarBinding sliderSection) {
    this.root = root;
    this.list = list;
    this.sliderSection = sliderSection;
  }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
