/*
 * Holds the views of the activity_chromecast_onboarding layout. inflate builds the layout and
 * hands it to bind, which finds the toolbar and two buttons by id and throws, naming the id, if
 * one is absent. The toolbar is wrapped in its own SimpleToolbarBinding, and the root must be a
 * LinearLayout.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.SimpleToolbarBinding;
import com.dravovex.connect.R;

public final class ActivityChromecastOnboardingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleToolbarBinding chromecastOndoardingToolbar;

    @NonNull
    public final Button openGoogleHomeButton;

    @NonNull
    public final Button selectSpeakerButton;

    private ActivityChromecastOnboardingBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleToolbarBinding chromecastOndoardingToolbar,
            @NonNull Button openGoogleHomeButton, @NonNull Button selectSpeakerButton) {
        this.rootView = rootView;
        this.chromecastOndoardingToolbar = chromecastOndoardingToolbar;
        this.openGoogleHomeButton = openGoogleHomeButton;
        this.selectSpeakerButton = selectSpeakerButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChromecastOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is built without parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChromecastOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards, so bind gets the layout's own root; attaching
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chromecast_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChromecastOnboardingBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the id last looked up, so leaving the block by break sends the missing view's
        // id to the message below.
        missingId: {
            id = R.id.chromecastOndoardingToolbar;
            View chromecastOndoardingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (chromecastOndoardingToolbar == null) {
                break missingId;
            }
            // The toolbar view is handed to the included layout's own binding.
            SimpleToolbarBinding binding_chromecastOndoardingToolbar =
                    SimpleToolbarBinding.bind(chromecastOndoardingToolbar);
            id = R.id.openGoogleHomeButton;
            Button openGoogleHomeButton = ViewBindings.findChildViewById(rootView, id);
            if (openGoogleHomeButton == null) {
                break missingId;
            }
            id = R.id.selectSpeakerButton;
            Button selectSpeakerButton = ViewBindings.findChildViewById(rootView, id);
            if (selectSpeakerButton == null) {
                break missingId;
            }
            // Reached only when all three lookups found a view; the cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new ActivityChromecastOnboardingBinding((LinearLayout) rootView,
                    binding_chromecastOndoardingToolbar, openGoogleHomeButton, selectSpeakerButton);
        }
        // For example, a layout without selectSpeakerButton passes two checks and breaks at the
        // third, and the exception names that id's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
