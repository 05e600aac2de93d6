package app.ui.binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import l5.a_2;

public final class ListBinding implements a_2 {
    public final CoordinatorLayout root;
    public final RecyclerView recyclerView;
    /**
     * ToolbarBinding slot contents vary with its type, so read headerPanel's slots according to
     * headerPanel.type.
     */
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
}
