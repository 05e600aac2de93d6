/*
 * Looks up the finish button once, so the caller can attach click handling through a field.
 * inflate produces the root and passes it to bind, which requires finishOnboardingButton and a
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravovex.connect.R;

/** Binding of view_onboarding_success: the finish button of the set-up's last screen. */
public final class ViewOnboardingSuccessBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button finishOnboardingButton;

    private ViewOnboardingSuccessBinding(LinearLayout rootView, Button finishOnboardingButton) {
        this.rootView = rootView;
        this.finishOnboardingButton = finishOnboardingButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewOnboardingSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation. A true attachToParent needs a non-null
        // parent, or addView throws.
        View root = inflater.inflate(R.layout.view_onboarding_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewOnboardingSuccessBinding bind(View rootView) {
        int id = R.id.finishOnboardingButton;
        Button finishOnboardingButton = ViewBindings.findChildViewById(rootView, id);
        if (finishOnboardingButton == null) {
            // The message names the missing view by the full resource name that getResourceName
            // returns.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ViewOnboardingSuccessBinding((LinearLayout) rootView, finishOnboardingButton);
    }
}
