/*
 * Binds view_change_network_toolbar, whose root is a Material AppBarLayout, to the single Toolbar
 * inside it. Either inflate overload produces the bar and passes it to bind. bind finds the
 * Toolbar by id and throws a NullPointerException naming that id if it is absent.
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

public final class ViewChangeNetworkToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private ViewChangeNetworkToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChangeNetworkToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the bar is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChangeNetworkToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the AppBarLayout itself, which bind needs as its root.
        View root = inflater.inflate(R.layout.view_change_network_toolbar, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChangeNetworkToolbarBinding bind(@NonNull View rootView) {
        int id;
        // One lookup inside the labelled block; a missing toolbar leaves id as R.id.toolbar for
        // the message below.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be an AppBarLayout, or the cast throws ClassCastException.
            return new ViewChangeNetworkToolbarBinding((AppBarLayout) rootView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
