/*
 * Binds the view_setup_toolbar layout, whose AppBarLayout root holds two Toolbars and one
 * CollapsingToolbarLayout. The inflate overloads create the tree and hand its root to bind. bind
 * looks up the three ids in alphabetical order and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ViewSetupToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * toolbarPrimary and toolbarSetupPrimary are two distinct Toolbar instances found under
     * different ids. Code that changes one does not change the other.
     */
    @NonNull
    public final Toolbar toolbarPrimary;

    @NonNull
    public final CollapsingToolbarLayout toolbarSetupCollapsing;

    @NonNull
    public final Toolbar toolbarSetupPrimary;

    private ViewSetupToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbarPrimary, @NonNull CollapsingToolbarLayout toolbarSetupCollapsing, @NonNull Toolbar toolbarSetupPrimary) {
        this.rootView = rootView;
        this.toolbarPrimary = toolbarPrimary;
        this.toolbarSetupCollapsing = toolbarSetupCollapsing;
        this.toolbarSetupPrimary = toolbarSetupPrimary;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSetupToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach leaves the AppBarLayout root without container LayoutParams
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSetupToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to derive LayoutParams; attaching is done by addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_setup_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSetupToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in alphabetical id order, which decides which id is reported when
            // several are absent.
            id = R.id.toolbarPrimary;
            Toolbar toolbarPrimary = ViewBindings.findChildViewById(rootView, id);
            if (toolbarPrimary == null) {
                break missingId;
            }
            id = R.id.toolbarSetupCollapsing;
            CollapsingToolbarLayout toolbarSetupCollapsing = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSetupCollapsing == null) {
                break missingId;
            }
            id = R.id.toolbarSetupPrimary;
            Toolbar toolbarSetupPrimary = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSetupPrimary == null) {
                break missingId;
            }
            // The root cast to AppBarLayout runs last, so a wrong root type surfaces only after
            // all three children have been found.
            return new ViewSetupToolbarBinding((AppBarLayout) rootView, toolbarPrimary, toolbarSetupCollapsing, toolbarSetupPrimary);
        }
        // For example, if both toolbars exist but the collapsing layout does not, the block exits
        // after the second lookup with id = R.id.toolbarSetupCollapsing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
