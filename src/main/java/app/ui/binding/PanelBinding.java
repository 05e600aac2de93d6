package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import l5.a_2;

/**
 * Plain holder. The two nested bindings are built elsewhere and passed in, and no argument is
 * checked for null.
 */
public final class PanelBinding implements a_2 {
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
}
