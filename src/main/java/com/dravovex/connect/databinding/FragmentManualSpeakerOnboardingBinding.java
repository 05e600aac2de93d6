/*
 * Binds the fragment_manual_speaker_onboarding layout, whose ScrollView root holds a
 * contact-support button, several step containers and texts, and three nested layouts wrapped in
 * their own binding classes. inflate builds the tree from the layout resource and passes it to
 * bind. bind walks the required ids in a fixed order inside a labeled block; each nested layout is
 * wrapped by its own bind as soon as it is found. The first missing id ends the walk with a
 * NullPointerException naming it.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentManualSpeakerOnboardingBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button onboardingStepsContactSupportButton;

    @NonNull
    public final FrameLayout preparationStep;

    /**
     * Typed as plain View, so a view of any class under this id passes the lookup without a cast
     * failure.
     */
    @NonNull
    public final View spacerOneTwo;

    /**
     * stepOne, stepWord and volumePanel hold nested binding objects built from child views, not
     * the views themselves.
     */
    @NonNull
    public final ViewManualOnboardingStepsBinding stepOne;

    @NonNull
    public final TextView stepThree;

    @NonNull
    public final LinearLayout stepTwo;

    @NonNull
    public final ViewManualOnboardingProgressBinding stepWord;

    @NonNull
    public final ViewManualOnboardingDoneBinding volumePanel;

    /**
     * Private; only bind creates instances, passing the three nested bindings it built during the
     * lookups.
     */
    private FragmentManualSpeakerOnboardingBinding(@NonNull ScrollView rootView, @NonNull Button onboardingStepsContactSupportButton, @NonNull FrameLayout preparationStep, @NonNull View spacerOneTwo, @NonNull ViewManualOnboardingStepsBinding stepOne, @NonNull TextView stepThree, @NonNull LinearLayout stepTwo, @NonNull ViewManualOnboardingProgressBinding stepWord, @NonNull ViewManualOnboardingDoneBinding volumePanel) {
        this.rootView = rootView;
        this.onboardingStepsContactSupportButton = onboardingStepsContactSupportButton;
        this.preparationStep = preparationStep;
        this.spacerOneTwo = spacerOneTwo;
        this.stepOne = stepOne;
        this.stepThree = stepThree;
        this.stepTwo = stepTwo;
        this.stepWord = stepWord;
        this.volumePanel = volumePanel;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentManualSpeakerOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is detached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManualSpeakerOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; the add below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_manual_speaker_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentManualSpeakerOnboardingBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any failed lookup breaks past the return to the throw, with id still
        // holding the view that was missing.
        missingId: {
            id = R.id.onboardingStepsContactSupportButton;
            Button onboardingStepsContactSupportButton = ViewBindings.findChildViewById(rootView, id);
            if (onboardingStepsContactSupportButton == null) {
                break missingId;
            }

            id = R.id.preparationStep;
            FrameLayout preparationStep = ViewBindings.findChildViewById(rootView, id);
            if (preparationStep == null) {
                break missingId;
            }

            id = R.id.spacerOneTwo;
            View spacerOneTwo = ViewBindings.findChildViewById(rootView, id);
            if (spacerOneTwo == null) {
                break missingId;
            }

            id = R.id.stepOne;
            // Looked up as a plain View because it is handed to a nested binding rather than kept
            // directly.
            View stepOne = ViewBindings.findChildViewById(rootView, id);
            if (stepOne == null) {
                break missingId;
            }
            // The nested bind runs right away, before stepThree is searched, so it executes even
            // when a later required view turns out to be missing.
            ViewManualOnboardingStepsBinding binding_stepOne = ViewManualOnboardingStepsBinding.bind(stepOne);

            id = R.id.stepThree;
            TextView stepThree = ViewBindings.findChildViewById(rootView, id);
            if (stepThree == null) {
                break missingId;
            }

            id = R.id.stepTwo;
            LinearLayout stepTwo = ViewBindings.findChildViewById(rootView, id);
            if (stepTwo == null) {
                break missingId;
            }

            id = R.id.stepWord;
            View stepWord = ViewBindings.findChildViewById(rootView, id);
            if (stepWord == null) {
                break missingId;
            }
            // Like stepOne, wrapped immediately after lookup and before volumePanel is searched.
            ViewManualOnboardingProgressBinding binding_stepWord = ViewManualOnboardingProgressBinding.bind(stepWord);

            id = R.id.volumePanel;
            View volumePanel = ViewBindings.findChildViewById(rootView, id);
            if (volumePanel == null) {
                break missingId;
            }
            // Last nested bind; all required views have been found by this point.
            ViewManualOnboardingDoneBinding binding_volumePanel = ViewManualOnboardingDoneBinding.bind(volumePanel);

            // rootView must be a ScrollView, otherwise this cast throws ClassCastException.
            return new FragmentManualSpeakerOnboardingBinding((ScrollView) rootView, onboardingStepsContactSupportButton, preparationStep, spacerOneTwo, binding_stepOne, stepThree, stepTwo, binding_stepWord, binding_volumePanel);
        }
        // id here is the last one tried, so the message names the first missing view in lookup
        // order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
