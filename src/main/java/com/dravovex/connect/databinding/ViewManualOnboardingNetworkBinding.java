/*
 * Binds the network step of manual onboarding. The layout is a LinearLayout with a connect button,
 * a loading indicator frame, two text fields and a LinearLayout around the network field. inflate
 * builds it from view_manual_onboarding_network and passes it to bind. bind checks five IDs in a
 * fixed order and returns the holder only when every one is found. The first ID missing in that
 * order is named in the exception.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewManualOnboardingNetworkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button connectButton;

    @NonNull
    public final FrameLayout networksLoadingIndicator;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final EditText wifiNetworkEdit;

    @NonNull
    public final LinearLayout wifiNetworkTil;

    private ViewManualOnboardingNetworkBinding(@NonNull LinearLayout rootView, @NonNull Button connectButton, @NonNull FrameLayout networksLoadingIndicator, @NonNull EditText passwordInput, @NonNull EditText wifiNetworkEdit, @NonNull LinearLayout wifiNetworkTil) {
        this.rootView = rootView;
        this.connectButton = connectButton;
        this.networksLoadingIndicator = networksLoadingIndicator;
        this.passwordInput = passwordInput;
        this.wifiNetworkEdit = wifiNetworkEdit;
        this.wifiNetworkTil = wifiNetworkTil;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewManualOnboardingNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces the view unattached, and its root layout params are not resolved against a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewManualOnboardingNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params. The view is added to it in the explicit
        // step below.
        View root = inflater.inflate(R.layout.view_manual_onboarding_network, parent, false);
        if (attachToParent) {
            // parent must be non-null here. With attachToParent true and no parent, this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewManualOnboardingNetworkBinding bind(@NonNull View rootView) {
        int id;
        // Any break skips the remaining lookups and the return. id then holds the ID that came
        // back null.
        missingId: {
            id = R.id.connectButton;
            Button connectButton = ViewBindings.findChildViewById(rootView, id);
            if (connectButton == null) {
                break missingId;
            }

            id = R.id.networksLoadingIndicator;
            // The indicator must be a FrameLayout. A view of another type under this ID fails the
            // generic cast with ClassCastException.
            FrameLayout networksLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (networksLoadingIndicator == null) {
                break missingId;
            }

            id = R.id.passwordInput;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.wifiNetworkEdit;
            // wifiNetworkEdit is looked up apart from wifiNetworkTil, so each has its own check
            // and its own error.
            EditText wifiNetworkEdit = ViewBindings.findChildViewById(rootView, id);
            if (wifiNetworkEdit == null) {
                break missingId;
            }

            id = R.id.wifiNetworkTil;
            LinearLayout wifiNetworkTil = ViewBindings.findChildViewById(rootView, id);
            if (wifiNetworkTil == null) {
                break missingId;
            }

            // Reached only when all five were found. The cast requires the root to be a
            // LinearLayout.
            return new ViewManualOnboardingNetworkBinding((LinearLayout) rootView, connectButton, networksLoadingIndicator, passwordInput, wifiNetworkEdit, wifiNetworkTil);
        }
        // Example: if the button and indicator are found but passwordInput is not, id is
        // R.id.passwordInput. Neither wifiNetworkEdit nor wifiNetworkTil is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
