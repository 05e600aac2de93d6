/*
 * Binds the set-up's finish screen. inflate creates the layout, and bind checks for the contact
 * support button, the included success view and the toolbar, failing with the missing view's name
 * if one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.dravovex.connect.R;

/** Binding of fragment_onboarding_finish: the set-up's last screen. */
public final class FragmentOnboardingFinishBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button bluetoothSuccessContactSupportButton;

    /**
     * Nested binding of the included success view, made by ViewOnboardingSuccessBinding.bind.
     */
    public final ViewOnboardingSuccessBinding success;

    public final MaterialToolbar toolbar;

    private FragmentOnboardingFinishBinding(LinearLayout rootView, Button bluetoothSuccessContactSupportButton,
            ViewOnboardingSuccessBinding success, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.bluetoothSuccessContactSupportButton = bluetoothSuccessContactSupportButton;
        this.success = success;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated with attachToRoot false, so the returned view is the layout root itself. It is
     * added to parent afterwards only on request, and then parent must be non-null.
     */
    public static FragmentOnboardingFinishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_onboarding_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOnboardingFinishBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves it on the first view not found, for
        // the message after the block.
        missingId: {
            id = R.id.bluetoothSuccessContactSupportButton;
            Button bluetoothSuccessContactSupportButton = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothSuccessContactSupportButton == null) {
                break missingId;
            }
            id = R.id.success;
            View success = ViewBindings.findChildViewById(rootView, id);
            if (success == null) {
                break missingId;
            }
            // Bound before the toolbar is checked, so a fault inside the success view surfaces
            // from its own bind first.
            ViewOnboardingSuccessBinding binding_success = ViewOnboardingSuccessBinding.bind(success);
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The root cast assumes a LinearLayout root.
            return new FragmentOnboardingFinishBinding((LinearLayout) rootView, bluetoothSuccessContactSupportButton,
                    binding_success, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
