/*
 * Binds the name step of manual onboarding: a LinearLayout holding a nested LinearLayout, a button
 * and a text field. inflate builds it from view_manual_onboarding_name and hands it to bind. bind
 * checks firstView, secondView and thirdView in that order. It builds the holder only if all three
 * are present, and otherwise throws naming the first one missing.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewManualOnboardingNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstView;

    @NonNull
    public final Button secondView;

    @NonNull
    public final EditText thirdView;

    private ViewManualOnboardingNameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstView, @NonNull Button secondView, @NonNull EditText thirdView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewManualOnboardingNameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view comes back unattached, and its root layout params are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewManualOnboardingNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater builds matching layout params. Attaching, when
        // requested, is done explicitly below.
        View root = inflater.inflate(R.layout.view_manual_onboarding_name, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true. Otherwise it throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewManualOnboardingNameBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out to the throw, with id set to that lookup's ID.
        missingId: {
            id = R.id.firstView;
            LinearLayout firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.secondView;
            Button secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            id = R.id.thirdView;
            // thirdView must be an EditText. A different view type under this ID fails the generic
            // cast with ClassCastException before the null check.
            EditText thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }

            // Reached only when all three were found. The cast requires the root to be a
            // LinearLayout.
            return new ViewManualOnboardingNameBinding((LinearLayout) rootView, firstView, secondView, thirdView);
        }
        // Example: if firstView and secondView exist but thirdView does not, id is R.id.thirdView,
        // and the message names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
