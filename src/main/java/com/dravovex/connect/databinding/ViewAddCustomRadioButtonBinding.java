/*
 * Binds view_add_custom_radio_button, a FrameLayout root holding a single Button, so callers reach
 * addBtn directly. Inflation takes the same inflate-then-bind path as the other bindings, and bind
 * resolves the one child by id.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewAddCustomRadioButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button addBtn;

    private ViewAddCustomRadioButtonBinding(@NonNull FrameLayout rootView, @NonNull Button addBtn) {
        this.rootView = rootView;
        this.addBtn = addBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAddCustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAddCustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the FrameLayout as the returned view; a given parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.view_add_custom_radio_button, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAddCustomRadioButtonBinding bind(@NonNull View rootView) {
        // With one child no labelled block is needed: a found button returns at once, and anything
        // else falls through to the error.
        int id = R.id.addBtn;
        Button addBtn = ViewBindings.findChildViewById(rootView, id);
        if (addBtn != null) {
            // The root must be a FrameLayout for this cast to succeed.
            return new ViewAddCustomRadioButtonBinding((FrameLayout) rootView, addBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
