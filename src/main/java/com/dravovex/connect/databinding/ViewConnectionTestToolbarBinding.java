/*
 * Binds an AppBarLayout root to its collapsing toolbar layout and two toolbars, found by resource
 * ID. bind checks collapsingToolbar, then toolbarButton, then toolbarTitle. It stops at the first
 * one missing and throws an exception naming that ID. The caller must supply an inflated view
 * whose root is an AppBarLayout.
 */
package com.dravovex.connect.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ViewConnectionTestToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final Toolbar toolbarButton;

    @NonNull
    public final Toolbar toolbarTitle;

    private ViewConnectionTestToolbarBinding(@NonNull AppBarLayout rootView,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbarButton,
            @NonNull Toolbar toolbarTitle) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbarButton = toolbarButton;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewConnectionTestToolbarBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block stands in for nested ifs. Any break jumps past the return straight to
        // the throw, with id still holding the ID of the lookup that failed.
        missingId: {
            id = R.id.collapsingToolbar;
            // findChildViewById searches beneath the root and returns null when nothing has that
            // ID. A match of the wrong type fails the generic cast at this assignment with
            // ClassCastException.
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.toolbarButton;
            Toolbar toolbarButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarButton == null) {
                break missingId;
            }
            id = R.id.toolbarTitle;
            Toolbar toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }
            // Reached only when all three lookups succeeded. The cast requires the root itself to
            // be an AppBarLayout.
            return new ViewConnectionTestToolbarBinding((AppBarLayout) rootView, collapsingToolbar,
                    toolbarButton, toolbarTitle);
        }
        // Example: if collapsingToolbar is found but toolbarButton is not, the break leaves id at
        // R.id.toolbarButton, and the message names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
