/*
 * Holds typed references to the fragment_change_network_dialog layout: a LinearLayout root with
 * two LinearLayout containers, a button and four included layouts, each wrapped in its own
 * binding. inflate builds the view tree and passes its root to bind. bind makes seven lookups in a
 * fixed order, creates each nested binding right after its view is found, and builds an instance
 * only when all seven have succeeded. A missing view makes bind throw a NullPointerException that
 * names it.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentChangeNetworkDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for an included layout; the toolbar's inner views are reached through it, not
     * through this class.
     */
    @NonNull
    public final ViewChangeNetworkToolbarBinding toolbar;

    @NonNull
    public final LinearLayout actualSteps;

    /**
     * stepCredentials, stepConnect and successNetworkChange are also nested bindings, so each
     * included layout's views are reached through its own object.
     */
    @NonNull
    public final ViewChangeNetworkCredentialsBinding stepCredentials;

    @NonNull
    public final ViewChangeNetworkConnectBinding stepConnect;

    @NonNull
    public final Button changeNetworkStepsContactSupportButton;

    @NonNull
    public final LinearLayout successStep;

    @NonNull
    public final ViewChangeNetworkSuccessBinding successNetworkChange;

    private FragmentChangeNetworkDialogBinding(@NonNull LinearLayout rootView, @NonNull ViewChangeNetworkToolbarBinding toolbar, @NonNull LinearLayout actualSteps, @NonNull ViewChangeNetworkCredentialsBinding stepCredentials, @NonNull ViewChangeNetworkConnectBinding stepConnect, @NonNull Button changeNetworkStepsContactSupportButton, @NonNull LinearLayout successStep, @NonNull ViewChangeNetworkSuccessBinding successNetworkChange) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.actualSteps = actualSteps;
        this.stepCredentials = stepCredentials;
        this.stepConnect = stepConnect;
        this.changeNetworkStepsContactSupportButton = changeNetworkStepsContactSupportButton;
        this.successStep = successStep;
        this.successNetworkChange = successNetworkChange;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangeNetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangeNetworkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by hand below. When
        // attachToParent is true the parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_change_network_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangeNetworkDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it naming the first view not
        // found. For example, if toolbar, actualSteps and stepCredentials are found but
        // stepConnect is not, the exception names stepConnect, and the later views are never
        // looked up.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // This nested binding is created before the remaining lookups, so it runs even when a
            // later view turns out to be missing and bind then throws.
            ViewChangeNetworkToolbarBinding toolbar = ViewChangeNetworkToolbarBinding.bind(toolbarView);

            id = R.id.actualSteps;
            LinearLayout actualSteps = ViewBindings.findChildViewById(rootView, id);
            if (actualSteps == null) {
                break missingId;
            }

            id = R.id.stepCredentials;
            View stepCredentialsView = ViewBindings.findChildViewById(rootView, id);
            if (stepCredentialsView == null) {
                break missingId;
            }
            ViewChangeNetworkCredentialsBinding stepCredentials = ViewChangeNetworkCredentialsBinding.bind(stepCredentialsView);

            id = R.id.stepConnect;
            View stepConnectView = ViewBindings.findChildViewById(rootView, id);
            if (stepConnectView == null) {
                break missingId;
            }
            ViewChangeNetworkConnectBinding stepConnect = ViewChangeNetworkConnectBinding.bind(stepConnectView);

            id = R.id.changeNetworkStepsContactSupportButton;
            Button changeNetworkStepsContactSupportButton = ViewBindings.findChildViewById(rootView, id);
            if (changeNetworkStepsContactSupportButton == null) {
                break missingId;
            }

            id = R.id.successStep;
            LinearLayout successStep = ViewBindings.findChildViewById(rootView, id);
            if (successStep == null) {
                break missingId;
            }

            id = R.id.successNetworkChange;
            View successNetworkChangeView = ViewBindings.findChildViewById(rootView, id);
            if (successNetworkChangeView == null) {
                break missingId;
            }
            ViewChangeNetworkSuccessBinding successNetworkChange = ViewChangeNetworkSuccessBinding.bind(successNetworkChangeView);

            // The cast requires a LinearLayout root; any other root throws a ClassCastException
            // here, after all seven lookups have passed.
            return new FragmentChangeNetworkDialogBinding((LinearLayout) rootView, toolbar, actualSteps, stepCredentials, stepConnect, changeNetworkStepsContactSupportButton, successStep, successNetworkChange);
        }
        // getResourceName turns the failed ID into a readable resource name for the message; an ID
        // that Resources cannot resolve makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
