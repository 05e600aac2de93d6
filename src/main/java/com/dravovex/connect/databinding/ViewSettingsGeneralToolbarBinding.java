/*
 * Binds the view_settings_general_toolbar layout, whose AppBarLayout root holds one required
 * CollapsingToolbarLayout. inflate builds the tree and passes its root to bind. bind finds the
 * child and casts the root, and throws a NullPointerException naming the id if the child is
 * missing.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ViewSettingsGeneralToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * The only child this binding exposes; any toolbar inside it has to be reached through this
     * layout's own views.
     */
    @NonNull
    public final CollapsingToolbarLayout tertiaryView;

    private ViewSettingsGeneralToolbarBinding(@NonNull AppBarLayout rootView,
            @NonNull CollapsingToolbarLayout tertiaryView) {
        this.rootView = rootView;
        this.tertiaryView = tertiaryView;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSettingsGeneralToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only a three-argument inflate is offered, so callers must state the parent and attach
        // choice. A null parent needs attachToParent false, or addView throws.
        View root = inflater.inflate(R.layout.view_settings_general_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSettingsGeneralToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tertiaryView;
            // A widget of another type under this id throws ClassCastException at this assignment
            // rather than returning null.
            CollapsingToolbarLayout tertiaryView = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryView == null) {
                break missingId;
            }
            // The root is cast to AppBarLayout only after the lookup succeeds, so a missing child
            // is reported ahead of a wrong root type.
            return new ViewSettingsGeneralToolbarBinding((AppBarLayout) rootView, tertiaryView);
        }
        // With a single lookup, id can only be R.id.tertiaryView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
