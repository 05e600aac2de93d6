/*
 * Binds the view_manual_onboarding_steps layout, whose FrameLayout root holds one LinearLayout and
 * four included sub-layouts. bind finds each include's root by id and wraps it in that layout's
 * own binding by calling its bind. The result therefore exposes nested bindings rather than raw
 * views. Lookups run in alphabetical id order, so when several ids are absent, the first missing
 * one in that order is reported. A nested bind that fails throws its own exception from inside
 * this method.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewManualOnboardingStepsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This field holds a whole stepper binding, not a view; its MotionLayout is reached through
     * fifthView.spacerOneTwo.
     */
    @NonNull
    public final ViewManualOnboardingStepperBinding fifthView;

    @NonNull
    public final LinearLayout firstView;

    /**
     * Like the other nested fields, this binding's contents come from the bind method of its own
     * class, called on the include's root.
     */
    @NonNull
    public final ViewManualOnboardingConnectingBinding fourthView;

    @NonNull
    public final ViewManualOnboardingNetworkBinding secondView;

    @NonNull
    public final ViewManualOnboardingNameBinding thirdView;

    private ViewManualOnboardingStepsBinding(@NonNull FrameLayout rootView, @NonNull ViewManualOnboardingStepperBinding fifthView, @NonNull LinearLayout firstView, @NonNull ViewManualOnboardingConnectingBinding fourthView, @NonNull ViewManualOnboardingNetworkBinding secondView, @NonNull ViewManualOnboardingNameBinding thirdView) {
        this.rootView = rootView;
        this.fifthView = fifthView;
        this.firstView = firstView;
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
    public static ViewManualOnboardingStepsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewManualOnboardingStepsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for LayoutParams; attaching is done below with addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_manual_onboarding_steps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewManualOnboardingStepsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fifthView;
            View fifthView = ViewBindings.findChildViewById(rootView, id);
            if (fifthView == null) {
                break missingId;
            }
            // The nested bind runs before the next id is looked up. If the stepper's MotionLayout
            // is missing, its exception propagates from here and the remaining lookups never run.
            ViewManualOnboardingStepperBinding binding_fifthView = ViewManualOnboardingStepperBinding.bind(fifthView);

            id = R.id.firstView;
            // firstView is the only direct widget among the children; every other child is wrapped
            // in a sub-binding.
            LinearLayout firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.fourthView;
            View fourthView = ViewBindings.findChildViewById(rootView, id);
            if (fourthView == null) {
                break missingId;
            }
            ViewManualOnboardingConnectingBinding binding_fourthView = ViewManualOnboardingConnectingBinding.bind(fourthView);

            id = R.id.secondView;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }
            ViewManualOnboardingNetworkBinding binding_secondView = ViewManualOnboardingNetworkBinding.bind(secondView);

            id = R.id.thirdView;
            View thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }
            // Each nested binding is created right after its view is found, so each nested bind
            // runs before any later id is checked.
            ViewManualOnboardingNameBinding binding_thirdView = ViewManualOnboardingNameBinding.bind(thirdView);

            // The constructor takes its arguments in the same alphabetical order as the fields,
            // not in the order of the names' ordinal words.
            return new ViewManualOnboardingStepsBinding((FrameLayout) rootView, binding_fifthView, firstView, binding_fourthView, binding_secondView, binding_thirdView);
        }
        // Only a missing id in this layout reaches here; a failure inside a nested bind throws
        // from that call instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
