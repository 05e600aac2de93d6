/*
 * Binds the fragment_login_or_signup_landing layout: three buttons for logging in, signing up and
 * contacting support, under a FrameLayout root. inflate creates the tree, attaches it on request
 * and passes it to bind. bind checks each button in turn with nested ifs and either builds the
 * binding or throws a NullPointerException naming the missing view.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentLoginOrSignupLandingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final Button loginContactSupport;

    @NonNull
    public final Button signupButton;

    /**
     * Private; only bind creates instances, after confirming all three buttons exist.
     */
    private FragmentLoginOrSignupLandingBinding(@NonNull FrameLayout rootView,
            @NonNull Button loginButton, @NonNull Button loginContactSupport,
            @NonNull Button signupButton) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.loginContactSupport = loginContactSupport;
        this.signupButton = signupButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form is offered; use a null parent and false to get a detached
     * view.
     */
    @NonNull
    public static FragmentLoginOrSignupLandingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout params while the add happens
        // explicitly below; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_login_or_signup_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginOrSignupLandingBinding bind(@NonNull View rootView) {
        // Each nested if runs the next lookup only after the previous view is found, and id is set
        // just before each lookup; e.g. loginButton found but loginContactSupport absent leaves id
        // at R.id.loginContactSupport, and signupButton is never searched.
        int id = R.id.loginButton;
        Button loginButton = ViewBindings.findChildViewById(rootView, id);
        if (loginButton != null) {
            id = R.id.loginContactSupport;
            Button loginContactSupport = ViewBindings.findChildViewById(rootView, id);
            if (loginContactSupport != null) {
                id = R.id.signupButton;
                Button signupButton = ViewBindings.findChildViewById(rootView, id);
                if (signupButton != null) {
                    // rootView must be a FrameLayout, or this cast throws ClassCastException.
                    return new FragmentLoginOrSignupLandingBinding((FrameLayout) rootView,
                            loginButton, loginContactSupport, signupButton);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
