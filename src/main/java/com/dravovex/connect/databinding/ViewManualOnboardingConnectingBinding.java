/*
 * Binds the connecting step of manual onboarding. The layout is a LinearLayout with a status text,
 * a spacer, a first-step label and two progress views. inflate builds it from
 * view_manual_onboarding_connecting and calls bind. bind checks five IDs in order. It wraps
 * stepThree and stepTwo each in a nested ViewManualOnboardingProgressBinding as soon as each is
 * found. The first missing ID ends the lookup with an exception.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewManualOnboardingConnectingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView searchStatus;

    @NonNull
    public final LinearLayout spacerOneTwo;

    @NonNull
    public final TextView stepOne;

    @NonNull
    public final ViewManualOnboardingProgressBinding stepThree;

    @NonNull
    public final ViewManualOnboardingProgressBinding stepTwo;

    private ViewManualOnboardingConnectingBinding(@NonNull LinearLayout rootView, @NonNull TextView searchStatus, @NonNull LinearLayout spacerOneTwo, @NonNull TextView stepOne, @NonNull ViewManualOnboardingProgressBinding stepThree, @NonNull ViewManualOnboardingProgressBinding stepTwo) {
        this.rootView = rootView;
        this.searchStatus = searchStatus;
        this.spacerOneTwo = spacerOneTwo;
        this.stepOne = stepOne;
        this.stepThree = stepThree;
        this.stepTwo = stepTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewManualOnboardingConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the layout unattached, and its root layout params are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewManualOnboardingConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only so layout params match its type. The view is attached
        // separately below.
        View root = inflater.inflate(R.layout.view_manual_onboarding_connecting, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent. With a null one this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewManualOnboardingConnectingBinding bind(@NonNull View rootView) {
        int id;
        // Each break skips the remaining lookups and the return, leaving id as the ID that was not
        // found.
        missingId: {
            id = R.id.searchStatus;
            TextView searchStatus = ViewBindings.findChildViewById(rootView, id);
            if (searchStatus == null) {
                break missingId;
            }

            id = R.id.spacerOneTwo;
            LinearLayout spacerOneTwo = ViewBindings.findChildViewById(rootView, id);
            if (spacerOneTwo == null) {
                break missingId;
            }

            id = R.id.stepOne;
            TextView stepOne = ViewBindings.findChildViewById(rootView, id);
            if (stepOne == null) {
                break missingId;
            }

            id = R.id.stepThree;
            // Found as a plain View because the holder keeps it as a nested binding rather than a
            // widget.
            View stepThree = ViewBindings.findChildViewById(rootView, id);
            if (stepThree == null) {
                break missingId;
            }
            // The nested bind runs before stepTwo is looked up. If it throws, that exception
            // leaves this method and stepTwo is never checked.
            ViewManualOnboardingProgressBinding binding_stepThree = ViewManualOnboardingProgressBinding.bind(stepThree);

            id = R.id.stepTwo;
            View stepTwo = ViewBindings.findChildViewById(rootView, id);
            if (stepTwo == null) {
                break missingId;
            }
            // stepTwo is bound in the same way as stepThree, but after it. Both fields share the
            // same nested binding type.
            ViewManualOnboardingProgressBinding binding_stepTwo = ViewManualOnboardingProgressBinding.bind(stepTwo);

            // The constructor takes stepThree before stepTwo, matching its parameter order.
            // Swapping them here would silently exchange the two fields.
            return new ViewManualOnboardingConnectingBinding((LinearLayout) rootView, searchStatus, spacerOneTwo, stepOne, binding_stepThree, binding_stepTwo);
        }
        // Example: if the first three children are found but stepThree is missing, id is
        // R.id.stepThree, and no binding for stepTwo is created.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
