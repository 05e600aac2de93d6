/*
 * Holds the views of a LinearLayout screen: a Toolbar, a save Button, two inner LinearLayouts, two
 * labels, a MaterialSwitch and a nested RowHolderBinding. Each reference comes in through the
 * constructor and stays in a final field. getRoot returns the outer LinearLayout, not either inner
 * section.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SettingsBinding implements ViewBinding {

    public final LinearLayout root;
    public final RowHolderBinding rowHolder;
    public final Button saveButton;
    public final LinearLayout sectionOne;
    public final LinearLayout sectionTwo;
    public final Toolbar toolbar;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final MaterialSwitch toggle;

    /**
     * Arguments are matched by position, and rowHolder comes just before toggle in this signature
     * though it is the second field declared. Same-typed pairs such as labelOne and labelTwo
     * compile when swapped.
     */
    public SettingsBinding(LinearLayout root,
                           Toolbar toolbar,
                           Button saveButton,
                           LinearLayout sectionOne,
                           LinearLayout sectionTwo,
                           TextView labelOne,
                           TextView labelTwo,
                           RowHolderBinding rowHolder,
                           MaterialSwitch toggle) {
        this.root = root;
        this.toolbar = toolbar;
        this.saveButton = saveButton;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.rowHolder = rowHolder;
        this.toggle = toggle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
