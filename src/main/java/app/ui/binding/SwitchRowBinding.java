/*
 * Binds a ConstraintLayout row made of a primary text, a secondary text and a MaterialSwitch. Both
 * static factories search the row's children by id in the same order and return a binding only
 * when all three are found. Otherwise they throw a NullPointerException naming the first missing
 * id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import static androidx.viewbinding.ViewBindings.findChildViewById;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.dravovex.connect.R;


public final class SwitchRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final MaterialSwitch switchToggle;

    public SwitchRowBinding(
            final ConstraintLayout rootView,
            final TextView primaryText,
            final TextView secondaryText,
            final MaterialSwitch switchToggle
    ) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.switchToggle = switchToggle;
    }

    public static SwitchRowBinding bind(final View view) {
        // id follows the lookup in progress so that the throw names the missing view. For example,
        // with primaryText present and secondaryText absent, the message carries the resource name
        // of R.id.secondaryText.
        int id = R.id.primaryText;
        final TextView primaryText = (TextView) findChildViewById(view, R.id.primaryText);
        if (primaryText != null) {
            id = R.id.secondaryText;
            final TextView secondaryText = (TextView) findChildViewById(view, R.id.secondaryText);
            if (secondaryText != null) {
                id = R.id.toggle;
                // The switch is found under R.id.toggle, not under an id matching switchToggle.
                final MaterialSwitch switchToggle = (MaterialSwitch) findChildViewById(view, R.id.toggle);
                if (switchToggle != null) {
                    return new SwitchRowBinding((ConstraintLayout) view, primaryText, secondaryText, switchToggle);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    /**
     * Runs the same three lookups and the same constructor call as bind, so both return equivalent
     * bindings; a change to one must be copied to the other to keep them in step.
     */
    public static SwitchRowBinding bindSecond(final View view) {
        int id = R.id.primaryText;
        final TextView primaryText = (TextView) findChildViewById(view, R.id.primaryText);
        if (primaryText != null) {
            id = R.id.secondaryText;
            final TextView secondaryText = (TextView) findChildViewById(view, R.id.secondaryText);
            if (secondaryText != null) {
                id = R.id.toggle;
                final MaterialSwitch switchToggle = (MaterialSwitch) findChildViewById(view, R.id.toggle);
                if (switchToggle != null) {
                    return new SwitchRowBinding((ConstraintLayout) view, primaryText, secondaryText, switchToggle);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
