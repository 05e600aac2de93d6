/*
 * Binds the speaker list screen. inflate creates the layout and hands its root to bind, which
 * looks up nine direct views and turns the two location notices into their own bindings. A missing
 * view stops binding with a NullPointerException that names it, so no half-filled binding is
 * returned. Callers read the public fields, and the private root is reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravovex.connect.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of fragment_speaker_selector, the speaker list.
 */
public final class BrariViaBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final MaterialToolbar actionToolbar;

    public final LinearLayout contentLayout;

    public final TextView emptyView;

    public final TextView headerSpeakerList;

    public final ImageView kefLogoInPlaceOfToolbar;

    /**
     * Nested binding over the included permission notice, built by that notice's own bind.
     */
    public final LocationPermissionRequiredBinding locationPermissionExplanation;

    public final LocationServicesRequiredBinding locationServicesExplanation;

    public final RecyclerView speakersOnNetworkList;

    public final Button troubleshootStarter;

    /**
     * Private, so instances come only from bind, after it has found every view.
     */
    private BrariViaBinding(LinearLayout rootView, MaterialToolbar actionToolbar, LinearLayout contentLayout,
            TextView emptyView, TextView headerSpeakerList, ImageView kefLogoInPlaceOfToolbar,
            LocationPermissionRequiredBinding locationPermissionExplanation,
            LocationServicesRequiredBinding locationServicesExplanation, RecyclerView speakersOnNetworkList,
            Button troubleshootStarter) {
        this.rootView = rootView;
        this.actionToolbar = actionToolbar;
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.headerSpeakerList = headerSpeakerList;
        this.kefLogoInPlaceOfToolbar = kefLogoInPlaceOfToolbar;
        this.locationPermissionExplanation = locationPermissionExplanation;
        this.locationServicesExplanation = locationServicesExplanation;
        this.speakersOnNetworkList = speakersOnNetworkList;
        this.troubleshootStarter = troubleshootStarter;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false returns the layout's own root instead of parent, which is
     * what bind needs, and parent still supplies the layout parameters. Because addView is called
     * afterwards, parent must be non-null when attachToParent is true.
     */
    public static BrariViaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_speaker_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id before searching. Breaking out of the labelled block therefore leaves id
     * on the first view not found, and the shared throw below names it.
     */
    public static BrariViaBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.actionToolbar;
            MaterialToolbar actionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (actionToolbar == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.headerSpeakerList;
            TextView headerSpeakerList = ViewBindings.findChildViewById(rootView, id);
            if (headerSpeakerList == null) {
                break missingId;
            }
            id = R.id.kefLogoInPlaceOfToolbar;
            ImageView kefLogoInPlaceOfToolbar = ViewBindings.findChildViewById(rootView, id);
            if (kefLogoInPlaceOfToolbar == null) {
                break missingId;
            }
            id = R.id.locationPermissionExplanation;
            View locationPermissionExplanation = ViewBindings.findChildViewById(rootView, id);
            if (locationPermissionExplanation == null) {
                break missingId;
            }
            // The notice is bound as soon as it is found. A child missing inside it throws from
            // LocationPermissionRequiredBinding.bind before the later views here are checked.
            LocationPermissionRequiredBinding binding_locationPermissionExplanation =
                    LocationPermissionRequiredBinding.bind(locationPermissionExplanation);
            id = R.id.locationServicesExplanation;
            View locationServicesExplanation = ViewBindings.findChildViewById(rootView, id);
            if (locationServicesExplanation == null) {
                break missingId;
            }
            // As with the permission notice, its own bind runs here and can throw for its own
            // children.
            LocationServicesRequiredBinding binding_locationServicesExplanation =
                    LocationServicesRequiredBinding.bind(locationServicesExplanation);
            id = R.id.speakersOnNetworkList;
            RecyclerView speakersOnNetworkList = ViewBindings.findChildViewById(rootView, id);
            if (speakersOnNetworkList == null) {
                break missingId;
            }
            id = R.id.troubleshootStarter;
            Button troubleshootStarter = ViewBindings.findChildViewById(rootView, id);
            if (troubleshootStarter == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeeded; the cast assumes the layout's root is
            // a LinearLayout.
            return new BrariViaBinding((LinearLayout) rootView, actionToolbar, contentLayout, emptyView,
                    headerSpeakerList, kefLogoInPlaceOfToolbar, binding_locationPermissionExplanation,
                    binding_locationServicesExplanation, speakersOnNetworkList, troubleshootStarter);
        }
        // getResourceName turns the id back into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
