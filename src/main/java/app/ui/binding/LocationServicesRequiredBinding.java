/*
 * Binds the location services notice that the speaker list includes. bind finds its contact
 * support button and its open settings button, or throws naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravovex.connect.R;

/**
 * View binding of view_location_services_required, the notice that asks to switch location
 * services on.
 */
public final class LocationServicesRequiredBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final Button locationServicesContactSupportButton;

    public final Button openSettingsButton;

    /**
     * Private, so bind is the only way in, after both buttons were found.
     */
    private LocationServicesRequiredBinding(LinearLayout rootView, Button locationServicesContactSupportButton,
            Button openSettingsButton) {
        this.rootView = rootView;
        this.locationServicesContactSupportButton = locationServicesContactSupportButton;
        this.openSettingsButton = openSettingsButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Invoked from the speaker list's bind right after the notice view is found, so an exception
     * here stops that bind too.
     */
    public static LocationServicesRequiredBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Checked first, so if both buttons are missing the message names this one.
            id = R.id.locationServicesContactSupportButton;
            Button locationServicesContactSupportButton = ViewBindings.findChildViewById(rootView, id);
            if (locationServicesContactSupportButton == null) {
                break missingId;
            }
            id = R.id.openSettingsButton;
            Button openSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (openSettingsButton == null) {
                break missingId;
            }
            // The root cast assumes the notice is laid out as a LinearLayout.
            return new LocationServicesRequiredBinding((LinearLayout) rootView, locationServicesContactSupportButton,
                    openSettingsButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
