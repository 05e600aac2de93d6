/*
 * Keeps views from three different widget trees under one set of field names. Each field is typed
 * as the common supertype of what the three constructors store in it; wifiNetworkTil, for example,
 * receives a RecyclerView, a LinearLayout or a NestedScrollView, hence ViewGroup. bind looks
 * children up by id and builds through the second constructor. A reader of a field must know which
 * constructor produced the binding, since the same field holds a different widget in each case.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import static androidx.viewbinding.ViewBindings.findChildViewById;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dravovex.connect.R;


// Shared by three layouts; each constructor fills the fields from a different view tree.
public final class WifiSetupBinding implements ViewBinding {
    /**
     * Whatever the constructor stores here is what getRoot returns.
     */
    public final View rootView;

    /**
     * Object rather than View because the third constructor stores a ToolbarBinding here, and a
     * binding is not a view.
     */
    public final Object contentLayout;

    public final View networksLoadingIndicator;

    public final View notSameNetworkWarning;

    public final TextView passwordInput;

    /**
     * Holds a ContentLoadingProgressBar, a TextInputLayout or a Button depending on the
     * constructor, so only View methods apply without a cast.
     */
    public final View progressBar;

    public final ViewGroup wifiNetworkTil;

    public final View wifiNetworkEdit;

    public final View passwordInputTil;

    public final TextView statusText;

    /**
     * Fields take these parameters by position, not by matching name. The RecyclerView goes to
     * wifiNetworkTil, the ImageView to wifiNetworkEdit, the ContentLoadingProgressBar to
     * progressBar, and the parameter named passwordInputTil to passwordInput.
     */
    public WifiSetupBinding(
            final ScrollView rootView,
            final LinearLayout contentLayout,
            final TextView finishStepOneButton,
            final TextView networksLoadingIndicator,
            final RecyclerView notSameNetworkWarning,
            final TextView passwordInput,
            final ImageView progressBar,
            final TextView passwordInputTil,
            final ContentLoadingProgressBar wifiNetworkEdit,
            final TextView wifiNetworkTil
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.statusText = finishStepOneButton;
        this.networksLoadingIndicator = networksLoadingIndicator;
        this.wifiNetworkTil = notSameNetworkWarning;
        this.notSameNetworkWarning = passwordInput;
        this.wifiNetworkEdit = progressBar;
        this.passwordInput = passwordInputTil;
        this.progressBar = wifiNetworkEdit;
        this.passwordInputTil = wifiNetworkTil;
    }

    /**
     * Used by bind. progressBar receives a TextInputLayout. Because bind passes its root
     * LinearLayout both first and as wifiNetworkTil, contentLayout and wifiNetworkTil end up as
     * the same object.
     */
    public WifiSetupBinding(
            final LinearLayout rootView,
            final Button finishStepOneButton,
            final FrameLayout networksLoadingIndicator,
            final LinearLayout notSameNetworkWarning,
            final TextView notSameNetworkWarningText,
            final TextInputEditText passwordInput,
            final TextInputLayout passwordInputTil,
            final LinearLayout wifiNetworkTil,
            final TextInputEditText wifiNetworkEdit,
            final TextInputLayout progressBar
    ) {
        this.contentLayout = rootView;
        this.rootView = finishStepOneButton;
        this.networksLoadingIndicator = networksLoadingIndicator;
        this.notSameNetworkWarning = notSameNetworkWarning;
        this.statusText = notSameNetworkWarningText;
        this.passwordInput = passwordInput;
        this.passwordInputTil = passwordInputTil;
        this.wifiNetworkTil = wifiNetworkTil;
        this.wifiNetworkEdit = wifiNetworkEdit;
        this.progressBar = progressBar;
    }

    /**
     * contentLayout gets the nested ToolbarBinding. networksLoadingIndicator and
     * notSameNetworkWarning get the first text field and its layout, and passwordInput and
     * passwordInputTil get the second. wifiNetworkTil gets the NestedScrollView.
     */
    public WifiSetupBinding(
            final CoordinatorLayout rootView,
            final ToolbarBinding toolbarContainer,
            final TextView textView2,
            final TextInputEditText editText,
            final TextInputLayout textInputLayout,
            final TextInputEditText editText2,
            final TextInputLayout textInputLayout2,
            final NestedScrollView nestedScrollView,
            final ImageView imageView,
            final Button button
    ) {
        this.rootView = rootView;
        this.contentLayout = toolbarContainer;
        this.statusText = textView2;
        this.networksLoadingIndicator = editText;
        this.notSameNetworkWarning = textInputLayout;
        this.passwordInput = editText2;
        this.passwordInputTil = textInputLayout2;
        this.wifiNetworkTil = nestedScrollView;
        this.wifiNetworkEdit = imageView;
        this.progressBar = button;
    }

    /**
     * Finds eight children by id in a fixed order and hands them to the LinearLayout constructor.
     * The first null result stops the walk, and id names that view in the thrown message.
     */
    public static WifiSetupBinding bind(final View view) {
        int id = R.id.finishStepOneButton;
        final Button finishStepOneButton = (Button) findChildViewById(view, R.id.finishStepOneButton);
        if (finishStepOneButton != null) {
            id = R.id.networksLoadingIndicator;
            final FrameLayout networksLoadingIndicator = (FrameLayout) findChildViewById(view, R.id.networksLoadingIndicator);
            if (networksLoadingIndicator != null) {
                id = R.id.notSameNetworkWarning;
                final LinearLayout notSameNetworkWarning = (LinearLayout) findChildViewById(view, R.id.notSameNetworkWarning);
                if (notSameNetworkWarning != null) {
                    id = R.id.notSameNetworkWarningText;
                    final TextView notSameNetworkWarningText = (TextView) findChildViewById(view, R.id.notSameNetworkWarningText);
                    if (notSameNetworkWarningText != null) {
                        id = R.id.passwordInput;
                        final TextInputEditText passwordInput = (TextInputEditText) findChildViewById(view, R.id.passwordInput);
                        if (passwordInput != null) {
                            id = R.id.passwordInputTil;
                            final TextInputLayout passwordInputTil = (TextInputLayout) findChildViewById(view, R.id.passwordInputTil);
                            if (passwordInputTil != null) {
                                // The cast comes after the first six lookups. A view that is not a
                                // LinearLayout but has all six children throws ClassCastException
                                // here; one that lacks an earlier child throws the missing-view
                                // error first.
                                final LinearLayout rootLayout = (LinearLayout) view;
                                id = R.id.wifiNetworkEdit;
                                final TextInputEditText wifiNetworkEdit = (TextInputEditText) findChildViewById(view, R.id.wifiNetworkEdit);
                                if (wifiNetworkEdit != null) {
                                    id = R.id.wifiNetworkTil;
                                    // The child under R.id.wifiNetworkTil, a TextInputLayout, is
                                    // held as progressBar and lands in the progressBar field.
                                    final TextInputLayout progressBar = (TextInputLayout) findChildViewById(view, R.id.wifiNetworkTil);
                                    if (progressBar != null) {
                                        return new WifiSetupBinding(
                                                rootLayout,
                                                finishStepOneButton,
                                                networksLoadingIndicator,
                                                notSameNetworkWarning,
                                                notSameNetworkWarningText,
                                                passwordInput,
                                                passwordInputTil,
                                                rootLayout,
                                                wifiNetworkEdit,
                                                progressBar
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout with every child except wifiNetworkEdit leaves id at
        // R.id.wifiNetworkEdit, and getResourceName turns it into the full name shown in the
        // message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
