/*
 * Holds a CoordinatorLayout root, a RecyclerView and a nested ToolbarBinding. The constructor
 * takes recyclerView before section, unlike the field order, and getRoot returns the
 * CoordinatorLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final ToolbarBinding section;
    public final RecyclerView recyclerView;

    public ListScreenBinding(CoordinatorLayout root,
                             RecyclerView recyclerView,
                             ToolbarBinding section) {
        this.root = root;
        this.section = section;
        this.recyclerView = recyclerView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
