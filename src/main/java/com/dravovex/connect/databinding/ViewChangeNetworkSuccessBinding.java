/*
 * Binds view_change_network_success, a LinearLayout root, to two TextViews and a Button. The
 * inflate overloads pass the new view to bind. bind resolves successMessage, subtitle and
 * finishNetworkChangeButton by id in that order and throws a NullPointerException for the first
 * one missing.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewChangeNetworkSuccessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView successMessage;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button finishNetworkChangeButton;

    private ViewChangeNetworkSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView successMessage, @NonNull TextView subtitle, @NonNull Button finishNetworkChangeButton) {
        this.rootView = rootView;
        this.successMessage = successMessage;
        this.subtitle = subtitle;
        this.finishNetworkChangeButton = finishNetworkChangeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChangeNetworkSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChangeNetworkSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the root as the returned view, so bind works on this layout rather than on
        // the parent.
        View root = inflater.inflate(R.layout.view_change_network_success, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChangeNetworkSuccessBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first. If subtitle is missing, id stays R.id.subtitle and
        // finishNetworkChangeButton is never searched.
        missingId: {
            id = R.id.successMessage;
            TextView successMessage = ViewBindings.findChildViewById(rootView, id);
            if (successMessage == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.finishNetworkChangeButton;
            Button finishNetworkChangeButton = ViewBindings.findChildViewById(rootView, id);
            if (finishNetworkChangeButton == null) {
                break missingId;
            }

            // successMessage and subtitle are both TextViews, so their order here must match the
            // constructor, or the two fields swap without a compile error.
            return new ViewChangeNetworkSuccessBinding((LinearLayout) rootView, successMessage, subtitle, finishNetworkChangeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing subtitle yields a message ending in id/subtitle.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
