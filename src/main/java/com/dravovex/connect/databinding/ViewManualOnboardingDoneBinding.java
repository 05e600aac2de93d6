/*
 * Binds the done step of manual onboarding: a FrameLayout holding a button and a LinearLayout.
 * inflate builds it from view_manual_onboarding_done and passes it to bind. bind requires
 * firstView and then secondView, and throws naming the first one absent. When attaching, the
 * caller must give a non-null parent.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewManualOnboardingDoneBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button firstView;

    @NonNull
    public final LinearLayout secondView;

    private ViewManualOnboardingDoneBinding(@NonNull FrameLayout rootView, @NonNull Button firstView, @NonNull LinearLayout secondView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewManualOnboardingDoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the view detached, with its root layout params not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewManualOnboardingDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only for layout params. Attaching happens in the explicit
        // step that follows.
        View root = inflater.inflate(R.layout.view_manual_onboarding_done, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewManualOnboardingDoneBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block leads to the throw below, with id still holding the failing
        // lookup's ID.
        missingId: {
            id = R.id.firstView;
            // firstView must be a Button, and secondView below must be a LinearLayout. A view of
            // another type under either ID fails the generic cast with ClassCastException.
            Button firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.secondView;
            LinearLayout secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout, even when both children are found.
            return new ViewManualOnboardingDoneBinding((FrameLayout) rootView, firstView, secondView);
        }
        // Example: if firstView is found and secondView is not, id is R.id.secondView, and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
