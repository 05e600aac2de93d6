package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravovex.connect.R;

import androidx.viewbinding.ViewBindings;

/**
 * Needs only a ConstraintLayout root and one Button.
 */
public final class LogoutBinding implements ViewBinding {
    public final Button logoutButton;
    public final ConstraintLayout root;

    public LogoutBinding(ConstraintLayout root, Button logoutButton) {
        this.root = root;
        this.logoutButton = logoutButton;
    }

    /**
     * Only logoutButton is required. rootView must be a ConstraintLayout, otherwise the cast
     * throws ClassCastException.
     */
    public static LogoutBinding bind(View rootView) {
        int id = R.id.logoutButton;
        Button logoutButton = ViewBindings.findChildViewById(R.id.logoutButton, rootView);
        if (logoutButton != null) {
            return new LogoutBinding((ConstraintLayout) rootView, logoutButton);
        }
        // Reached only when logoutButton came back null. The message gives its resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
