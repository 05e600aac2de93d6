/*
 * Holds the views of the activity_manual_speaker_onboarding layout, whose LinearLayout root also
 * serves as rootLayout. bind looks up actionToolbar, toolbar and wizardStepsContainer in that
 * order. The first one absent ends the labelled block, and the thrown exception names its id.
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

public final class ActivityManualSpeakerOnboardingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar actionToolbar;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout toolbar;

    @NonNull
    public final FrameLayout wizardStepsContainer;

    /**
     * Private, so bind is the only way to get an instance, and every field it sets is non-null.
     */
    private ActivityManualSpeakerOnboardingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionToolbar, @NonNull LinearLayout rootLayout, @NonNull FrameLayout toolbar, @NonNull FrameLayout wizardStepsContainer) {
        this.rootView = rootView;
        this.actionToolbar = actionToolbar;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.wizardStepsContainer = wizardStepsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityManualSpeakerOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManualSpeakerOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_manual_speaker_onboarding, parent, false);
        // attachToParent true needs a non-null parent; the view is added after inflating, not
        // during it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityManualSpeakerOnboardingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionToolbar;
            Toolbar actionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (actionToolbar == null) {
                break missingId;
            }

            // Under this id the layout holds a FrameLayout, separate from the Toolbar under
            // actionToolbar.
            id = R.id.toolbar;
            FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.wizardStepsContainer;
            FrameLayout wizardStepsContainer = ViewBindings.findChildViewById(rootView, id);
            if (wizardStepsContainer == null) {
                break missingId;
            }

            // rootLayout is not looked up: it is the root itself, so rootLayout and getRoot()
            // return the same object.
            LinearLayout rootLayout = (LinearLayout) rootView;

            return new ActivityManualSpeakerOnboardingBinding((LinearLayout) rootView, actionToolbar, rootLayout, toolbar, wizardStepsContainer);
        }
        // id still holds the id whose lookup failed, e.g. R.id.toolbar when actionToolbar was
        // found but toolbar was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
