/*
 * Binds the views of the fragment_context_menu_dialog layout, whose LinearLayout root holds a
 * Toolbar and a FrameLayout named contextContent. The inflate methods build the view tree from
 * that layout resource and pass its root to bind. bind looks up both children by id and either
 * returns a binding holding all three views or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentContextMenuDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout contextContent;

    @NonNull
    public final Toolbar toolbar;

    private FragmentContextMenuDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contextContent, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.contextContent = contextContent;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContextMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a parent and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContextMenuDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout params; attaching
        // is done by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_context_menu_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContextMenuDialogBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so it always holds the view that failed; e.g.
        // with contextContent present and toolbar absent, control falls past both ifs with id
        // equal to R.id.toolbar and the message names toolbar.
        int id = R.id.contextContent;
        FrameLayout contextContent = ViewBindings.findChildViewById(rootView, id);
        if (contextContent != null) {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // The cast requires the inflated root to be a LinearLayout; any other root type
                // throws ClassCastException here.
                return new FragmentContextMenuDialogBinding((LinearLayout) rootView, contextContent, toolbar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
