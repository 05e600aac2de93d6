/*
 * Binds view_change_network_connect, a LinearLayout root, to a single TextView named firstView.
 * Callers inflate through either overload or bind an existing view. bind looks the child up by id
 * and throws a NullPointerException naming it if it is absent.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewChangeNetworkConnectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstView;

    private ViewChangeNetworkConnectBinding(@NonNull LinearLayout rootView, @NonNull TextView firstView) {
        this.rootView = rootView;
        this.firstView = firstView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChangeNetworkConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChangeNetworkConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the inflated root, so bind below receives the layout rather
        // than the parent.
        View root = inflater.inflate(R.layout.view_change_network_connect, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChangeNetworkConnectBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block holds one lookup here; a missing firstView breaks out with id still
        // R.id.firstView.
        missingId: {
            id = R.id.firstView;
            TextView firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new ViewChangeNetworkConnectBinding((LinearLayout) rootView, firstView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
