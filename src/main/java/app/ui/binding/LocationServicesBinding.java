package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dravovex.connect.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LocationServicesBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final Button contactSupportButton;

    public final Button openSettingsButton;

    // variant is accepted but not stored
    public LocationServicesBinding(
            LinearLayout rootView,
            Button contactSupportButton,
            Button openSettingsButton,
            int variant
    ) {
        this.rootView = rootView;
        this.contactSupportButton = contactSupportButton;
        this.openSettingsButton = openSettingsButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LocationServicesBinding bind(
            View rootView
    ) {
        int id;
        // Each missing view breaks out of this block with id still naming it, so the one throw
        // below reports the first absent view.
        missingId:
        {
            id = R.id.locationServicesContactSupportButton;
            Button contactSupportButton = (Button) ViewBindings.findChildViewById(id, rootView);
            if (contactSupportButton == null) {
                break missingId;
            }

            // The explanation view must exist for binding to succeed, though no field keeps it.
            id = R.id.locationServicesExplanation;
            ScrollView explanation = (ScrollView) ViewBindings.findChildViewById(id, rootView);
            if (explanation == null) {
                break missingId;
            }

            id = R.id.openLocationServicesSettings;
            Button openSettingsButton = (Button) ViewBindings.findChildViewById(id, rootView);
            if (openSettingsButton == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException after every
            // lookup has succeeded.
            return new LocationServicesBinding((LinearLayout) rootView, contactSupportButton, openSettingsButton, 2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
