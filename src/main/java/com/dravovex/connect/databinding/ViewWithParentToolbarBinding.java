/*
 * Binds the view_with_parent_toolbar layout, an AppBarLayout root holding a
 * CollapsingToolbarLayout and two Toolbars. bind exposes the root a second time as appBar and
 * looks up the three descendants in order. It uses nested ifs, so id always ends on the lookup
 * that failed, and a NullPointerException names it. Other bindings, such as the no-speaker one,
 * call this bind on the root of an included toolbar.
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

public final class ViewWithParentToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * appBar is the same object as the root, taken by casting it in bind rather than found through
     * a child lookup.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;

    @NonNull
    public final Toolbar stillToolbar;

    @NonNull
    public final Toolbar toolbarThatMoves;

    private ViewWithParentToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull Toolbar stillToolbar,
            @NonNull Toolbar toolbarThatMoves) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingLayout = collapsingLayout;
        this.stillToolbar = stillToolbar;
        this.toolbarThatMoves = toolbarThatMoves;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWithParentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWithParentToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for LayoutParams; attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.view_with_parent_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWithParentToolbarBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not an AppBarLayout throws
        // ClassCastException before any missing id is reported.
        AppBarLayout appBar = (AppBarLayout) rootView;
        int id = R.id.collapsingLayout;
        CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
        if (collapsingLayout != null) {
            id = R.id.stillToolbar;
            // stillToolbar and toolbarThatMoves are separate Toolbar instances under different
            // ids.
            Toolbar stillToolbar = ViewBindings.findChildViewById(rootView, id);
            if (stillToolbar != null) {
                id = R.id.toolbarThatMoves;
                Toolbar toolbarThatMoves = ViewBindings.findChildViewById(rootView, id);
                if (toolbarThatMoves != null) {
                    // The root is cast again here, and that cast yields the same object already
                    // held in appBar.
                    return new ViewWithParentToolbarBinding((AppBarLayout) rootView, appBar,
                            collapsingLayout, stillToolbar, toolbarThatMoves);
                }
            }
        }
        // For example, if the collapsing layout and stillToolbar are found but toolbarThatMoves is
        // not, id is R.id.toolbarThatMoves and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
