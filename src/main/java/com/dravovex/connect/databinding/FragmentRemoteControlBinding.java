/*
 * Inflates or binds the remote control layout and exposes seven RemoteInputSourceView toggles, a
 * message TextView, a ProgressBar and a nested ViewCollapsingToolbarBinding. The inflate overloads
 * feed into bind, which looks up ten ids in the same order as the constructor parameters. The
 * toolbar view is wrapped in its own binding as soon as it is found, and everything then goes to
 * the private constructor. If any id is missing, bind throws a NullPointerException naming it and
 * no holder is created.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.dravovex.connect.widget.RemoteInputSourceView;

public final class FragmentRemoteControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All seven toggle fields have the type RemoteInputSourceView. findChildViewById returns its
     * result through a generic cast, so a view of another type under one of these ids makes the
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public final RemoteInputSourceView auxToggle;

    @NonNull
    public final RemoteInputSourceView bluetoothToggle;

    @NonNull
    public final RemoteInputSourceView coaxToggle;

    @NonNull
    public final TextView noPlaybackAvailableMessage;

    @NonNull
    public final RemoteInputSourceView optToggle;

    @NonNull
    public final ProgressBar poweringProgress;

    /**
     * Holds the binding built from the view under remoteControlToolbar rather than the view
     * itself; its inner views are resolved by ViewCollapsingToolbarBinding.bind.
     */
    @NonNull
    public final ViewCollapsingToolbarBinding remoteControlToolbar;

    @NonNull
    public final RemoteInputSourceView tvToggle;

    @NonNull
    public final RemoteInputSourceView usbToggle;

    @NonNull
    public final RemoteInputSourceView wifiToggle;

    private FragmentRemoteControlBinding(@NonNull LinearLayout rootView,
            @NonNull RemoteInputSourceView auxToggle, @NonNull RemoteInputSourceView bluetoothToggle,
            @NonNull RemoteInputSourceView coaxToggle, @NonNull TextView noPlaybackAvailableMessage,
            @NonNull RemoteInputSourceView optToggle, @NonNull ProgressBar poweringProgress,
            @NonNull ViewCollapsingToolbarBinding remoteControlToolbar,
            @NonNull RemoteInputSourceView tvToggle, @NonNull RemoteInputSourceView usbToggle,
            @NonNull RemoteInputSourceView wifiToggle) {
        this.rootView = rootView;
        this.auxToggle = auxToggle;
        this.bluetoothToggle = bluetoothToggle;
        this.coaxToggle = coaxToggle;
        this.noPlaybackAvailableMessage = noPlaybackAvailableMessage;
        this.optToggle = optToggle;
        this.poweringProgress = poweringProgress;
        this.remoteControlToolbar = remoteControlToolbar;
        this.tvToggle = tvToggle;
        this.usbToggle = usbToggle;
        this.wifiToggle = wifiToggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root is neither attached nor
        // given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here: parent only supplies layout params, and attaching is done
        // just below.
        View root = inflater.inflate(R.layout.fragment_remote_control, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemoteControlBinding bind(@NonNull View rootView) {
        int id;
        // The ten lookups run in a fixed order. The first null breaks out of this block with id
        // left on that lookup and skips straight to the throw.
        missingId: {
            id = R.id.auxToggle;
            RemoteInputSourceView auxToggle = ViewBindings.findChildViewById(rootView, id);
            if (auxToggle == null) {
                break missingId;
            }
            id = R.id.bluetoothToggle;
            RemoteInputSourceView bluetoothToggle = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothToggle == null) {
                break missingId;
            }
            id = R.id.coaxToggle;
            RemoteInputSourceView coaxToggle = ViewBindings.findChildViewById(rootView, id);
            if (coaxToggle == null) {
                break missingId;
            }
            id = R.id.noPlaybackAvailableMessage;
            TextView noPlaybackAvailableMessage = ViewBindings.findChildViewById(rootView, id);
            if (noPlaybackAvailableMessage == null) {
                break missingId;
            }
            id = R.id.optToggle;
            RemoteInputSourceView optToggle = ViewBindings.findChildViewById(rootView, id);
            if (optToggle == null) {
                break missingId;
            }
            id = R.id.poweringProgress;
            ProgressBar poweringProgress = ViewBindings.findChildViewById(rootView, id);
            if (poweringProgress == null) {
                break missingId;
            }
            id = R.id.remoteControlToolbar;
            View remoteControlToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (remoteControlToolbarView == null) {
                break missingId;
            }
            // The nested binding is built right away, before tvToggle, usbToggle and wifiToggle
            // are checked, so anything thrown by ViewCollapsingToolbarBinding.bind surfaces before
            // those three ids are looked up.
            ViewCollapsingToolbarBinding remoteControlToolbar = ViewCollapsingToolbarBinding.bind(remoteControlToolbarView);
            id = R.id.tvToggle;
            RemoteInputSourceView tvToggle = ViewBindings.findChildViewById(rootView, id);
            if (tvToggle == null) {
                break missingId;
            }
            id = R.id.usbToggle;
            RemoteInputSourceView usbToggle = ViewBindings.findChildViewById(rootView, id);
            if (usbToggle == null) {
                break missingId;
            }
            id = R.id.wifiToggle;
            RemoteInputSourceView wifiToggle = ViewBindings.findChildViewById(rootView, id);
            if (wifiToggle == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeed; rootView must be a LinearLayout or the
            // cast throws ClassCastException.
            return new FragmentRemoteControlBinding((LinearLayout) rootView, auxToggle, bluetoothToggle,
                    coaxToggle, noPlaybackAvailableMessage, optToggle, poweringProgress,
                    remoteControlToolbar, tvToggle, usbToggle, wifiToggle);
        }
        // If usbToggle and wifiToggle are both missing, id is R.id.usbToggle here because that
        // lookup ran first, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
