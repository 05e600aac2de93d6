/*
 * Binds view_change_network_credentials, a LinearLayout root, to two EditTexts, a FrameLayout
 * loading indicator and a Button. Both inflate overloads end in bind. bind resolves the four
 * children by id in field order and throws a NullPointerException naming the first one absent.
 * Callers then read and drive these views through the public final fields.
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

public final class ViewChangeNetworkCredentialsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * editSsid and passwordEditText share the EditText type, so only the ids used in bind tell
     * them apart.
     */
    @NonNull
    public final EditText editSsid;

    /**
     * The indicator is typed only as a FrameLayout; any views inside it are not bound as fields
     * here.
     */
    @NonNull
    public final FrameLayout networksLoadingIndicator;

    @NonNull
    public final EditText passwordEditText;

    @NonNull
    public final Button connectButton;

    private ViewChangeNetworkCredentialsBinding(@NonNull LinearLayout rootView, @NonNull EditText editSsid, @NonNull FrameLayout networksLoadingIndicator, @NonNull EditText passwordEditText, @NonNull Button connectButton) {
        this.rootView = rootView;
        this.editSsid = editSsid;
        this.networksLoadingIndicator = networksLoadingIndicator;
        this.passwordEditText = passwordEditText;
        this.connectButton = connectButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChangeNetworkCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChangeNetworkCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the credentials root; a given parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.view_change_network_credentials, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChangeNetworkCredentialsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order editSsid, networksLoadingIndicator, passwordEditText,
        // connectButton. Later lookups are skipped once one fails.
        missingId: {
            id = R.id.editSsid;
            EditText editSsid = ViewBindings.findChildViewById(rootView, id);
            if (editSsid == null) {
                break missingId;
            }

            id = R.id.networksLoadingIndicator;
            FrameLayout networksLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (networksLoadingIndicator == null) {
                break missingId;
            }

            id = R.id.passwordEditText;
            EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = R.id.connectButton;
            Button connectButton = ViewBindings.findChildViewById(rootView, id);
            if (connectButton == null) {
                break missingId;
            }

            // Argument order must match the constructor. Swapping the two EditTexts would compile
            // but would put the password field behind editSsid.
            return new ViewChangeNetworkCredentialsBinding((LinearLayout) rootView, editSsid, networksLoadingIndicator, passwordEditText, connectButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing connectButton, with the other three found, gives a message ending in
        // id/connectButton.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
