/*
 * Inflates or binds a layout holding an explanation TextView and two Buttons, shareButton and
 * notShareButton. Both inflate overloads lead to bind, which looks up the three ids in that order.
 * It then either builds the holder or throws a NullPointerException naming the first missing id.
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

public final class FragmentShareUsageWithGoogleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView explanation;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final Button notShareButton;

    private FragmentShareUsageWithGoogleBinding(@NonNull LinearLayout rootView, @NonNull TextView explanation, @NonNull Button shareButton, @NonNull Button notShareButton) {
        this.rootView = rootView;
        this.explanation = explanation;
        this.shareButton = shareButton;
        this.notShareButton = notShareButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareUsageWithGoogleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareUsageWithGoogleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach. attachToParent is honoured by addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_share_usage_with_google, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareUsageWithGoogleBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id still on the id just tried, so control
        // skips the return and reaches the throw.
        missingId: {
            id = R.id.explanation;
            TextView explanation = ViewBindings.findChildViewById(rootView, id);
            if (explanation == null) {
                break missingId;
            }
            id = R.id.shareButton;
            Button shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            // Checked last, so when notShareButton and explanation are both missing the message
            // names explanation, whose lookup ran first.
            id = R.id.notShareButton;
            Button notShareButton = ViewBindings.findChildViewById(rootView, id);
            if (notShareButton == null) {
                break missingId;
            }
            // rootView must be a LinearLayout for this cast to succeed; otherwise
            // ClassCastException is thrown after all three lookups pass.
            return new FragmentShareUsageWithGoogleBinding((LinearLayout) rootView, explanation, shareButton, notShareButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
