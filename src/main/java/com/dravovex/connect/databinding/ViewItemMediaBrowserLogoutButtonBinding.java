/*
 * Binds a FrameLayout that wraps a single logout button. inflate builds it from
 * view_item_media_browser_logout_button and passes the root to bind. bind returns the holder if
 * the button is present, and throws naming its ID if not. Only the three-argument inflate exists,
 * so callers always pick the parent and attach mode.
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

public final class ViewItemMediaBrowserLogoutButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button logoutButton;

    private ViewItemMediaBrowserLogoutButtonBinding(@NonNull FrameLayout rootView, @NonNull Button logoutButton) {
        this.rootView = rootView;
        this.logoutButton = logoutButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemMediaBrowserLogoutButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only to build layout params. Adding the view is left to the explicit
        // step below.
        View root = inflater.inflate(R.layout.view_item_media_browser_logout_button, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemMediaBrowserLogoutButtonBinding bind(@NonNull View rootView) {
        int id = R.id.logoutButton;
        Button logoutButton = ViewBindings.findChildViewById(rootView, id);
        // With a single required child, there is no chain of lookups to track. The failure is
        // handled at once and always reports R.id.logoutButton.
        if (logoutButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the root to be a FrameLayout, and throws ClassCastException otherwise.
        return new ViewItemMediaBrowserLogoutButtonBinding((FrameLayout) rootView, logoutButton);
    }
}
