/*
 * Binds the view_manual_onboarding_progress layout, which has a FrameLayout root, to typed
 * references for four required descendants: three plain views and one ProgressBar. The inflate
 * overloads build the view tree and hand its root to bind. bind then looks up each id in a fixed
 * order and builds the binding only when all four are found. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewManualOnboardingProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View fifthView;

    @NonNull
    public final View fourthView;

    @NonNull
    public final View secondView;

    /**
     * Only this child is typed as a ProgressBar, and the generic lookup in bind casts at the
     * assignment, so a different widget under this id raises ClassCastException inside bind.
     */
    @NonNull
    public final ProgressBar thirdView;

    private ViewManualOnboardingProgressBinding(@NonNull FrameLayout rootView, @NonNull View fifthView, @NonNull View fourthView, @NonNull View secondView, @NonNull ProgressBar thirdView) {
        this.rootView = rootView;
        this.fifthView = fifthView;
        this.fourthView = fourthView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewManualOnboardingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no LayoutParams from a container, so the
        // caller must set them or let the eventual parent supply defaults.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewManualOnboardingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build matching LayoutParams; attaching is
        // left to addView below. If attachToParent is true while parent is null, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_manual_onboarding_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewManualOnboardingProgressBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id holding exactly the id that
        // was not found.
        missingId: {
            id = R.id.fifthView;
            View fifthView = ViewBindings.findChildViewById(rootView, id);
            if (fifthView == null) {
                break missingId;
            }

            id = R.id.fourthView;
            View fourthView = ViewBindings.findChildViewById(rootView, id);
            if (fourthView == null) {
                break missingId;
            }

            id = R.id.secondView;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            id = R.id.thirdView;
            ProgressBar thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }

            // The root is cast last, after every child lookup has succeeded, so a root that is not
            // a FrameLayout fails here with ClassCastException.
            return new ViewManualOnboardingProgressBinding((FrameLayout) rootView, fifthView, fourthView, secondView, thirdView);
        }
        // For example, if fifthView and fourthView are found but secondView is absent, the block
        // breaks with id = R.id.secondView, and the message carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
