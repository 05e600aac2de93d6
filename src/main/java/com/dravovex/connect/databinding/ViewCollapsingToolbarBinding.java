/*
 * Binds view_collapsing_toolbar, an AppBarLayout root, to a CollapsingToolbarLayout and two
 * Toolbars. The inflate overloads hand the bar to bind. bind resolves collapsing, title and
 * toolbarNavigation by id in that order and throws a NullPointerException naming the first one
 * missing. getRoot returns the AppBarLayout for placement.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ViewCollapsingToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout collapsing;

    /**
     * title is a Toolbar, not a TextView. It and toolbarNavigation share a type, so only their ids
     * in bind keep them apart.
     */
    @NonNull
    public final Toolbar title;

    @NonNull
    public final Toolbar toolbarNavigation;

    private ViewCollapsingToolbarBinding(@NonNull AppBarLayout rootView, @NonNull CollapsingToolbarLayout collapsing, @NonNull Toolbar title, @NonNull Toolbar toolbarNavigation) {
        this.rootView = rootView;
        this.collapsing = collapsing;
        this.title = title;
        this.toolbarNavigation = toolbarNavigation;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the AppBarLayout as the returned view; attaching, if requested, is done by
        // hand below.
        View root = inflater.inflate(R.layout.view_collapsing_toolbar, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCollapsingToolbarBinding bind(@NonNull View rootView) {
        int id;
        // If collapsing is missing, the block exits at once with id R.id.collapsing, so neither
        // Toolbar is searched.
        missingId: {
            id = R.id.collapsing;
            CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
            if (collapsing == null) {
                break missingId;
            }
            id = R.id.title;
            Toolbar title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.toolbarNavigation;
            Toolbar toolbarNavigation = ViewBindings.findChildViewById(rootView, id);
            if (toolbarNavigation == null) {
                break missingId;
            }
            // The two Toolbars must be passed in constructor order; swapping them compiles but
            // binds each field to the other view.
            return new ViewCollapsingToolbarBinding((AppBarLayout) rootView, collapsing, title, toolbarNavigation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing toolbarNavigation gives a message ending in id/toolbarNavigation.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
