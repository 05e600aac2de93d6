/*
 * Holds typed references to the fragment_chromecast_activation_state layout: a LinearLayout root
 * holding a plain Toolbar, an included toolbar wrapped in its own binding, text views, a
 * container, a button and a switch. inflate builds the view tree and passes its root to bind,
 * which can also be called on a root inflated elsewhere. bind makes eight lookups in a fixed
 * order, wraps the included toolbar as soon as it is found, and builds an instance only when every
 * view is present. Otherwise bind throws a NullPointerException naming the first view that is
 * absent.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentChromecastActivationStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A Toolbar view taken directly from the layout, unlike logoToolbar below, which is a nested
     * binding over an included layout.
     */
    @NonNull
    public final Toolbar actionToolbar;

    /**
     * Nested binding; the included toolbar's inner views are reached through it, not through this
     * class.
     */
    @NonNull
    public final ViewToolbarBinding logoToolbar;

    @NonNull
    public final TextView chromecastActivated;

    @NonNull
    public final LinearLayout chromecastActivationRequired;

    @NonNull
    public final TextView chromecastHome;

    @NonNull
    public final Button activateChromecast;

    /**
     * SwitchCompat from AppCompat, so its checked state is read and set through the usual
     * CompoundButton methods.
     */
    @NonNull
    public final SwitchCompat sendDeviceUsageToGoogle;

    @NonNull
    public final TextView linksText;

    private FragmentChromecastActivationStateBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionToolbar, @NonNull ViewToolbarBinding logoToolbar, @NonNull TextView chromecastActivated, @NonNull LinearLayout chromecastActivationRequired, @NonNull TextView chromecastHome, @NonNull Button activateChromecast, @NonNull SwitchCompat sendDeviceUsageToGoogle, @NonNull TextView linksText) {
        this.rootView = rootView;
        this.actionToolbar = actionToolbar;
        this.logoToolbar = logoToolbar;
        this.chromecastActivated = chromecastActivated;
        this.chromecastActivationRequired = chromecastActivationRequired;
        this.chromecastHome = chromecastHome;
        this.activateChromecast = activateChromecast;
        this.sendDeviceUsageToGoogle = sendDeviceUsageToGoogle;
        this.linksText = linksText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChromecastActivationStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChromecastActivationStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; attaching is done by hand. When attachToParent
        // is true the parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_chromecast_activation_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChromecastActivationStateBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the first view not found.
        // For example, if actionToolbar through chromecastHome exist but activateChromecast does
        // not, the message names activateChromecast, and the switch and linksText are never looked
        // up.
        missingId: {
            id = R.id.actionToolbar;
            Toolbar actionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (actionToolbar == null) {
                break missingId;
            }
            id = R.id.logoToolbar;
            View logoToolbar = ViewBindings.findChildViewById(rootView, id);
            if (logoToolbar == null) {
                break missingId;
            }
            // The nested binding is created before chromecastActivated is looked up, so it runs
            // even when a later view is missing and bind then throws.
            ViewToolbarBinding binding_logoToolbar = ViewToolbarBinding.bind(logoToolbar);
            id = R.id.chromecastActivated;
            TextView chromecastActivated = ViewBindings.findChildViewById(rootView, id);
            if (chromecastActivated == null) {
                break missingId;
            }
            id = R.id.chromecastActivationRequired;
            LinearLayout chromecastActivationRequired = ViewBindings.findChildViewById(rootView, id);
            if (chromecastActivationRequired == null) {
                break missingId;
            }
            id = R.id.chromecastHome;
            TextView chromecastHome = ViewBindings.findChildViewById(rootView, id);
            if (chromecastHome == null) {
                break missingId;
            }
            id = R.id.activateChromecast;
            Button activateChromecast = ViewBindings.findChildViewById(rootView, id);
            if (activateChromecast == null) {
                break missingId;
            }
            id = R.id.sendDeviceUsageToGoogle;
            SwitchCompat sendDeviceUsageToGoogle = ViewBindings.findChildViewById(rootView, id);
            if (sendDeviceUsageToGoogle == null) {
                break missingId;
            }
            id = R.id.linksText;
            TextView linksText = ViewBindings.findChildViewById(rootView, id);
            if (linksText == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root type throws a
            // ClassCastException here, after all eight lookups have passed.
            return new FragmentChromecastActivationStateBinding((LinearLayout) rootView, actionToolbar, binding_logoToolbar, chromecastActivated, chromecastActivationRequired, chromecastHome, activateChromecast, sendDeviceUsageToGoogle, linksText);
        }
        // getResourceName converts the numeric ID into a resource name for the message; an ID that
        // Resources cannot resolve makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
