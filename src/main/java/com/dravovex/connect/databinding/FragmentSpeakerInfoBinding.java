/*
 * Inflates or binds the speaker info layout and exposes a MaterialToolbar, six TextViews and four
 * Buttons. Both inflate overloads lead to bind, which looks up the eleven ids in the same order as
 * the constructor parameters. It stops at the first id not found and throws a NullPointerException
 * with that id's resource name. The private constructor only stores the references bind passes to
 * it.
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
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSpeakerInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as MaterialToolbar, so a view of another type under actionToolbar makes the assignment
     * in bind throw ClassCastException.
     */
    @NonNull
    public final MaterialToolbar actionToolbar;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView macAddress;

    @NonNull
    public final TextView ipAddress;

    @NonNull
    public final TextView firmwareVersion;

    @NonNull
    public final TextView network;

    @NonNull
    public final Button renameButton;

    @NonNull
    public final Button changeNetworkButton;

    @NonNull
    public final Button speakerInfoReset;

    @NonNull
    public final TextView resetToRemoveWarning;

    @NonNull
    public final Button forgetSpeakerButton;

    /**
     * Parameter order matches the lookup order in bind, so both must change together when a view
     * is added.
     */
    private FragmentSpeakerInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar actionToolbar, @NonNull TextView name, @NonNull TextView macAddress, @NonNull TextView ipAddress, @NonNull TextView firmwareVersion, @NonNull TextView network, @NonNull Button renameButton, @NonNull Button changeNetworkButton, @NonNull Button speakerInfoReset, @NonNull TextView resetToRemoveWarning, @NonNull Button forgetSpeakerButton) {
        this.rootView = rootView;
        this.actionToolbar = actionToolbar;
        this.name = name;
        this.macAddress = macAddress;
        this.ipAddress = ipAddress;
        this.firmwareVersion = firmwareVersion;
        this.network = network;
        this.renameButton = renameButton;
        this.changeNetworkButton = changeNetworkButton;
        this.speakerInfoReset = speakerInfoReset;
        this.resetToRemoveWarning = resetToRemoveWarning;
        this.forgetSpeakerButton = forgetSpeakerButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpeakerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpeakerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed, so attaching happens only through addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_speaker_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpeakerInfoBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out here with id left on that lookup and skips the return,
        // so no partly filled holder is built.
        missingId: {
            id = R.id.actionToolbar;
            MaterialToolbar actionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (actionToolbar == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.macAddress;
            TextView macAddress = ViewBindings.findChildViewById(rootView, id);
            if (macAddress == null) {
                break missingId;
            }
            id = R.id.ipAddress;
            TextView ipAddress = ViewBindings.findChildViewById(rootView, id);
            if (ipAddress == null) {
                break missingId;
            }
            id = R.id.firmwareVersion;
            TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (firmwareVersion == null) {
                break missingId;
            }
            id = R.id.network;
            TextView network = ViewBindings.findChildViewById(rootView, id);
            if (network == null) {
                break missingId;
            }
            id = R.id.renameButton;
            Button renameButton = ViewBindings.findChildViewById(rootView, id);
            if (renameButton == null) {
                break missingId;
            }
            id = R.id.changeNetworkButton;
            Button changeNetworkButton = ViewBindings.findChildViewById(rootView, id);
            if (changeNetworkButton == null) {
                break missingId;
            }
            id = R.id.speakerInfoReset;
            Button speakerInfoReset = ViewBindings.findChildViewById(rootView, id);
            if (speakerInfoReset == null) {
                break missingId;
            }
            id = R.id.resetToRemoveWarning;
            TextView resetToRemoveWarning = ViewBindings.findChildViewById(rootView, id);
            if (resetToRemoveWarning == null) {
                break missingId;
            }
            id = R.id.forgetSpeakerButton;
            Button forgetSpeakerButton = ViewBindings.findChildViewById(rootView, id);
            if (forgetSpeakerButton == null) {
                break missingId;
            }
            // Reached only after all eleven lookups succeed; rootView must be a LinearLayout for
            // the cast.
            return new FragmentSpeakerInfoBinding((LinearLayout) rootView, actionToolbar, name, macAddress, ipAddress, firmwareVersion, network, renameButton, changeNetworkButton, speakerInfoReset, resetToRemoveWarning, forgetSpeakerButton);
        }
        // If macAddress and network are both missing, id is R.id.macAddress because its lookup ran
        // first, and getResourceName turns it into the package:type/entry name shown in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
