/*
 * Holds typed references to the children of an AppBarLayout: a collapsing toolbar layout and two
 * toolbars. The static bind takes a view that is already inflated, looks up each child by resource
 * ID in a fixed order, and builds the holder only when all three are found. If any is missing it
 * throws, naming the first ID that came back null. There is no inflate method, so the caller must
 * supply a view whose root is an AppBarLayout.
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

public final class ViewComplexToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final Toolbar parentTitleToolbar;

    @NonNull
    public final Toolbar toolbar;

    private ViewComplexToolbarBinding(@NonNull AppBarLayout rootView,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar parentTitleToolbar,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.parentTitleToolbar = parentTitleToolbar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewComplexToolbarBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the ID that
        // came back null, and the error message below reports that ID.
        int id = R.id.collapsingToolbar;
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
        if (collapsingToolbar != null) {
            id = R.id.parentTitleToolbar;
            Toolbar parentTitleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (parentTitleToolbar != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // The cast throws ClassCastException if the root is not an AppBarLayout, even
                    // when all three children were found.
                    return new ViewComplexToolbarBinding((AppBarLayout) rootView, collapsingToolbar,
                            parentTitleToolbar, toolbar);
                }
            }
        }
        // getResourceName turns the numeric ID into its readable resource name, so the message
        // shows the ID by name rather than as an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
