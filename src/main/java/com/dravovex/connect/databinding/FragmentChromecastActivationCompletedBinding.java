/*
 * Holds typed references to the two buttons of the fragment_chromecast_activation_completed
 * layout, under a LinearLayout root. inflate builds the view tree and passes its root to bind.
 * bind looks up both buttons in order and builds an instance only if both exist; otherwise it
 * throws a NullPointerException naming the first one missing.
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
import com.dravovex.connect.R;

public final class FragmentChromecastActivationCompletedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button openHomeApp;

    @NonNull
    public final Button setupHomeLater;

    private FragmentChromecastActivationCompletedBinding(@NonNull LinearLayout rootView, @NonNull Button openHomeApp, @NonNull Button setupHomeLater) {
        this.rootView = rootView;
        this.openHomeApp = openHomeApp;
        this.setupHomeLater = setupHomeLater;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChromecastActivationCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChromecastActivationCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params; attaching is done by hand. When
        // attachToParent is true the parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_chromecast_activation_completed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChromecastActivationCompletedBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the constructor and leaves id holding the failed lookup's ID. If
        // openHomeApp is found but setupHomeLater is not, the message names setupHomeLater.
        missingId: {
            id = R.id.openHomeApp;
            Button openHomeApp = ViewBindings.findChildViewById(rootView, id);
            if (openHomeApp == null) {
                break missingId;
            }
            id = R.id.setupHomeLater;
            Button setupHomeLater = ViewBindings.findChildViewById(rootView, id);
            if (setupHomeLater == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root type throws a
            // ClassCastException.
            return new FragmentChromecastActivationCompletedBinding((LinearLayout) rootView, openHomeApp, setupHomeLater);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
