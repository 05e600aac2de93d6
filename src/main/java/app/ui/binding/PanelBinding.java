/*
 * Holds a LinearLayout root with an action button and two nested bindings: a SimpleToolbarBinding
 * kept as contentPanel and a FirmwareUpdateBinding kept as headerPanel. The constructor stores its
 * arguments unchecked, and getRoot returns the layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;


public final class PanelBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button actionButton;
    public final SimpleToolbarBinding contentPanel;
    public final FirmwareUpdateBinding headerPanel;

    public PanelBinding(LinearLayout rootView, Button actionButton, SimpleToolbarBinding contentPanel, FirmwareUpdateBinding headerPanel) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentPanel = contentPanel;
        this.headerPanel = headerPanel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
