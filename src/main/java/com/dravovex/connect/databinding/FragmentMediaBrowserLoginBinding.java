/*
 * Binds the fragment_media_browser_login layout: a nested complex toolbar, a logo image, login and
 * password inputs each with its surrounding TextInputLayout, a create-account text and a submit
 * button, under a LinearLayout root. inflate builds the tree, attaches it on request and passes it
 * to bind. bind checks the eight required children in a fixed order through nested ifs, wraps the
 * toolbar in its own binding as soon as it is found, and throws a NullPointerException naming the
 * first missing view.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMediaBrowserLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewComplexToolbarBinding complexToolbar;

    @NonNull
    public final TextView createAccount;

    /**
     * loginInput is the edit field and loginInputTil the TextInputLayout; each is found by its own
     * id, and bind does not check that one sits inside the other.
     */
    @NonNull
    public final TextInputEditText loginInput;

    @NonNull
    public final TextInputLayout loginInputTil;

    /**
     * The password pair follows the same split as the login pair: the edit field here, the
     * TextInputLayout in passwordInputTil.
     */
    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout passwordInputTil;

    @NonNull
    public final ImageView serviceLogo;

    @NonNull
    public final Button submitButton;

    /**
     * Private; only bind calls it, passing the toolbar binding it built plus seven views it has
     * already found.
     */
    private FragmentMediaBrowserLoginBinding(@NonNull LinearLayout rootView,
            @NonNull ViewComplexToolbarBinding complexToolbar, @NonNull TextView createAccount,
            @NonNull TextInputEditText loginInput, @NonNull TextInputLayout loginInputTil,
            @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout passwordInputTil,
            @NonNull ImageView serviceLogo, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.complexToolbar = complexToolbar;
        this.createAccount = createAccount;
        this.loginInput = loginInput;
        this.loginInputTil = loginInputTil;
        this.passwordInput = passwordInput;
        this.passwordInputTil = passwordInputTil;
        this.serviceLogo = serviceLogo;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form is offered; pass a null parent and false for a detached view.
     */
    @NonNull
    public static FragmentMediaBrowserLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; the explicit add below
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_media_browser_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaBrowserLoginBinding bind(@NonNull View rootView) {
        // The toolbar is looked up as a plain View because it is handed to
        // ViewComplexToolbarBinding.bind rather than kept directly.
        int id = R.id.complexToolbar;
        View complexToolbar = ViewBindings.findChildViewById(rootView, id);
        if (complexToolbar != null) {
            // Wrapped immediately, so this nested bind runs before any of the other seven views is
            // searched.
            ViewComplexToolbarBinding complexToolbarBinding = ViewComplexToolbarBinding.bind(complexToolbar);
            // From here each nested if runs the next lookup only after the previous view is found;
            // e.g. with passwordInputTil absent, id is left at R.id.passwordInputTil and
            // serviceLogo and submitButton are never searched.
            id = R.id.createAccount;
            TextView createAccount = ViewBindings.findChildViewById(rootView, id);
            if (createAccount != null) {
                id = R.id.loginInput;
                TextInputEditText loginInput = ViewBindings.findChildViewById(rootView, id);
                if (loginInput != null) {
                    id = R.id.loginInputTil;
                    TextInputLayout loginInputTil = ViewBindings.findChildViewById(rootView, id);
                    if (loginInputTil != null) {
                        id = R.id.passwordInput;
                        TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                        if (passwordInput != null) {
                            id = R.id.passwordInputTil;
                            TextInputLayout passwordInputTil = ViewBindings.findChildViewById(rootView, id);
                            if (passwordInputTil != null) {
                                id = R.id.serviceLogo;
                                ImageView serviceLogo = ViewBindings.findChildViewById(rootView, id);
                                if (serviceLogo != null) {
                                    id = R.id.submitButton;
                                    Button submitButton = ViewBindings.findChildViewById(rootView, id);
                                    if (submitButton != null) {
                                        // rootView must be a LinearLayout, or this cast throws
                                        // ClassCastException.
                                        return new FragmentMediaBrowserLoginBinding((LinearLayout) rootView,
                                                complexToolbarBinding, createAccount, loginInput,
                                                loginInputTil, passwordInput, passwordInputTil,
                                                serviceLogo, submitButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the last value assigned, which is always the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
