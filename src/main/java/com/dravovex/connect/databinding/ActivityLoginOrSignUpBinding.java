/*
 * Holds the activity_login_or_sign_up layout's fragment container and progress bar under a
 * FrameLayout root. bind nests its two lookups instead of using a labelled block. Whichever lookup
 * returns null falls through to the throw, with id still holding that view's id.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ActivityLoginOrSignUpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ProgressBar progressView;

    private ActivityLoginOrSignUpBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView fragmentContainer, @NonNull ProgressBar progressView) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginOrSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout without a parent and leaves it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginOrSignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login_or_sign_up, parent, false);
        // Added after inflating, so the returned binding's root is the layout's own root, not the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginOrSignUpBinding bind(@NonNull View rootView) {
        // The container is looked up first, so when both views are absent the message names
        // fragmentContainer.
        int id = R.id.fragmentContainer;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer != null) {
            id = R.id.progressView;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView != null) {
                // Only reached with both views present; the root cast expects the layout's root to
                // be a FrameLayout.
                return new ActivityLoginOrSignUpBinding((FrameLayout) rootView, fragmentContainer,
                        progressView);
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
