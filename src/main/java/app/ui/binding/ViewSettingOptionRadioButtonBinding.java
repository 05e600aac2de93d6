/*
 * Binds one radio option whose root is a ViewFlipper holding two text faces. inflate creates it
 * and passes it to bind, which finds btnDisabled and then btnEnabled and throws
 * NullPointerException naming the first one missing. The binding only keeps both views and returns
 * the flipper from getRoot; switching faces is done through that flipper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

/** One option of a radio choice row: a flipper whose first face shows it chosen, the second not. */
public final class ViewSettingOptionRadioButtonBinding implements ViewBinding {
    @NonNull
    private final ViewFlipper rootView;

    @NonNull
    public final TextView btnDisabled;

    @NonNull
    public final TextView btnEnabled;

    private ViewSettingOptionRadioButtonBinding(@NonNull ViewFlipper rootView, @NonNull TextView btnDisabled, @NonNull TextView btnEnabled) {
        this.rootView = rootView;
        this.btnDisabled = btnDisabled;
        this.btnEnabled = btnEnabled;
    }

    @Override
    @NonNull
    public ViewFlipper getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSettingOptionRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_setting_option_radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSettingOptionRadioButtonBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves id set to the view it was seeking and jumps past the return to
        // the throw below.
        missingId: {
            id = R.id.btnDisabled;
            TextView btnDisabled = ViewBindings.findChildViewById(rootView, id);
            if (btnDisabled == null) {
                break missingId;
            }
            id = R.id.btnEnabled;
            TextView btnEnabled = ViewBindings.findChildViewById(rootView, id);
            if (btnEnabled == null) {
                break missingId;
            }
            // The root is cast to ViewFlipper only after both lookups succeed, so a root of
            // another type fails with ClassCastException only once its children have been found.
            return new ViewSettingOptionRadioButtonBinding((ViewFlipper) rootView, btnDisabled, btnEnabled);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
