/*
 * Inflates or binds the privacy policy update layout and exposes its accept Button, CheckBox,
 * description TextView and ProgressBar. Both inflate overloads lead into bind, which checks the
 * four ids in order. It then either builds the holder through the private constructor or throws a
 * NullPointerException naming the first missing id.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentPrivacyPolicyUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button acceptButton;

    @NonNull
    public final CheckBox acceptCheckbox;

    @NonNull
    public final TextView privacyPolicyUpdateDescription;

    @NonNull
    public final ProgressBar privacyPolicyUpdateProgress;

    private FragmentPrivacyPolicyUpdateBinding(@NonNull LinearLayout rootView,
            @NonNull Button acceptButton, @NonNull CheckBox acceptCheckbox,
            @NonNull TextView privacyPolicyUpdateDescription,
            @NonNull ProgressBar privacyPolicyUpdateProgress) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.acceptCheckbox = acceptCheckbox;
        this.privacyPolicyUpdateDescription = privacyPolicyUpdateDescription;
        this.privacyPolicyUpdateProgress = privacyPolicyUpdateProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container until someone adds it.
     */
    @NonNull
    public static FragmentPrivacyPolicyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacyPolicyUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but always giving false lets the inflater build layout params from parent
        // without adding the view; adding is left to the next step.
        View root = inflater.inflate(R.layout.fragment_privacy_policy_update, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrivacyPolicyUpdateBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block before the return, with id left on the id that
        // failed.
        missingId: {
            id = R.id.acceptButton;
            Button acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.acceptCheckbox;
            CheckBox acceptCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (acceptCheckbox == null) {
                break missingId;
            }

            id = R.id.privacyPolicyUpdateDescription;
            TextView privacyPolicyUpdateDescription = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyUpdateDescription == null) {
                break missingId;
            }

            id = R.id.privacyPolicyUpdateProgress;
            ProgressBar privacyPolicyUpdateProgress = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyUpdateProgress == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException even though
            // all four children were found.
            return new FragmentPrivacyPolicyUpdateBinding((LinearLayout) rootView, acceptButton,
                    acceptCheckbox, privacyPolicyUpdateDescription, privacyPolicyUpdateProgress);
        }
        // If only the progress bar is missing, id is R.id.privacyPolicyUpdateProgress here and its
        // resource name ends the exception message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
