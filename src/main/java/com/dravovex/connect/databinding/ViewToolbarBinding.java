/*
 * Binds the view_toolbar layout, whose root is itself a Toolbar with no child lookups; bind just
 * casts the root and wraps it.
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

public final class ViewToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * The root Toolbar is the only reference this binding holds.
     */
    private ViewToolbarBinding(@NonNull Toolbar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent and no attach leaves the Toolbar without container
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolbarBinding bind(@NonNull View rootView) {
        // No lookup runs here, so the only failure is a ClassCastException when the root is not a
        // Toolbar.
        return new ViewToolbarBinding((Toolbar) rootView);
    }
}
