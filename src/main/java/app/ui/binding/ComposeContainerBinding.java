/*
 * Holds a CoordinatorLayout root, a ComposeView for Compose content and a nested ToolbarBinding
 * for an included toolbar; with no bind method, all three come through the constructor, and
 * getRoot returns the CoordinatorLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;


public final class ComposeContainerBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final ComposeView composeView;

    public final ToolbarBinding includedToolbar;

    public ComposeContainerBinding(
            final CoordinatorLayout rootView,
            final ComposeView composeView,
            final ToolbarBinding includedToolbar
    ) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.includedToolbar = includedToolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
