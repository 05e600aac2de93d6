/*
 * Binds the location permission notice that the speaker list includes. bind checks its
 * explanation, info button, contact support button, permission button and title in that order, and
 * throws naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravovex.connect.R;

/**
 * View binding of view_location_permission_required, the notice that asks for the location
 * permission.
 */
public final class LocationPermissionRequiredBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView explanation;

    public final ImageButton infoButton;

    public final Button locationPermissionContactSupportButton;

    public final Button permissionButton;

    public final TextView title;

    /**
     * Private, so only bind creates it, after every view was found.
     */
    private LocationPermissionRequiredBinding(LinearLayout rootView, TextView explanation, ImageButton infoButton,
            Button locationPermissionContactSupportButton, Button permissionButton, TextView title) {
        this.rootView = rootView;
        this.explanation = explanation;
        this.infoButton = infoButton;
        this.locationPermissionContactSupportButton = locationPermissionContactSupportButton;
        this.permissionButton = permissionButton;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Called from the speaker list's bind with the included notice as rootView, so a failure here
     * propagates out of that bind. The lookups search beneath this notice only, so R.id.title here
     * is the notice's own title.
     */
    public static LocationPermissionRequiredBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress; breaking out leaves it on the missing view for the
        // message below.
        missingId:
        {
            id = R.id.explanation;
            TextView explanation = ViewBindings.findChildViewById(rootView, id);
            if (explanation == null) {
                break missingId;
            }
            id = R.id.infoButton;
            ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }
            id = R.id.locationPermissionContactSupportButton;
            Button locationPermissionContactSupportButton = ViewBindings.findChildViewById(rootView, id);
            if (locationPermissionContactSupportButton == null) {
                break missingId;
            }
            id = R.id.permissionButton;
            Button permissionButton = ViewBindings.findChildViewById(rootView, id);
            if (permissionButton == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast assumes the notice's root is a LinearLayout.
            return new LocationPermissionRequiredBinding((LinearLayout) rootView, explanation, infoButton,
                    locationPermissionContactSupportButton, permissionButton, title);
        }
        // getResourceName gives the id's package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
