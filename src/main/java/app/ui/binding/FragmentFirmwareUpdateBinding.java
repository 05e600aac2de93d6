package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_firmware_update: the toolbar, the update flow and the contact support button
 * under it. FirmwareUpdateFragment binds them itself.
 */
public final class FragmentFirmwareUpdateBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button firmwareUpdateContactSupportButton;
    public final SimpleToolbarBinding toolbar;
    public final FirmwareUpdateBinding updateFlow;

    public FragmentFirmwareUpdateBinding(LinearLayout root, Button firmwareUpdateContactSupportButton,
                                         SimpleToolbarBinding toolbar, FirmwareUpdateBinding updateFlow) {
        this.root = root;
        this.firmwareUpdateContactSupportButton = firmwareUpdateContactSupportButton;
        this.toolbar = toolbar;
        this.updateFlow = updateFlow;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
