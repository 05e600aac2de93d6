/*
 * Groups a CoordinatorLayout root with a RecyclerView and a nested ToolbarBinding, all passed in
 * by the caller. No lookup happens here, and the constructor stores its arguments without checks.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;


public final class ListBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final RecyclerView recyclerView;
    public final ToolbarBinding headerPanel;

    public ListBinding(
            CoordinatorLayout root,
            RecyclerView recyclerView,
            ToolbarBinding headerPanel
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.headerPanel = headerPanel;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
