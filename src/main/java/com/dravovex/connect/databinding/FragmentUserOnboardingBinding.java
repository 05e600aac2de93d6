/*
 * Gives typed access to the views of the fragment_user_onboarding layout: a LinearLayout root
 * holding a content LinearLayout, two location notices, a RecyclerView, a toolbar and two buttons.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * required child by id, wraps the two location notices and the toolbar in their own binding types,
 * and passes everything to the private constructor. The instance keeps only final references, so
 * it reflects the tree as it was when bind ran. A missing child makes bind throw rather than
 * return a partly filled binding.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.LocationPermissionRequiredBinding;
import app.ui.binding.LocationServicesRequiredBinding;
import app.ui.binding.SimpleToolbarBinding;
import com.dravovex.connect.R;

public final class FragmentUserOnboardingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout listContent;

    @NonNull
    public final LocationPermissionRequiredBinding locationPermissionExplanation;

    @NonNull
    public final LocationServicesRequiredBinding locationServicesExplanation;

    @NonNull
    public final Button speakerListContactSupportButton;

    @NonNull
    public final RecyclerView speakersList;

    @NonNull
    public final SimpleToolbarBinding toolbar;

    @NonNull
    public final Button troubleshootStarter;

    private FragmentUserOnboardingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout listContent,
            @NonNull LocationPermissionRequiredBinding locationPermissionExplanation,
            @NonNull LocationServicesRequiredBinding locationServicesExplanation,
            @NonNull Button speakerListContactSupportButton, @NonNull RecyclerView speakersList,
            @NonNull SimpleToolbarBinding toolbar, @NonNull Button troubleshootStarter) {
        this.rootView = rootView;
        this.listContent = listContent;
        this.locationPermissionExplanation = locationPermissionExplanation;
        this.locationServicesExplanation = locationServicesExplanation;
        this.speakerListContactSupportButton = speakerListContactSupportButton;
        this.speakersList = speakersList;
        this.toolbar = toolbar;
        this.troubleshootStarter = troubleshootStarter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root LayoutParams suited to it, while attachToRoot false makes
        // inflate return the layout's own root instead of parent, which is what bind needs;
        // attaching is done by hand below, and parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_user_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserOnboardingBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a null result that breaks out of this block leaves id
        // naming the missing view; lookups stop at the first miss, so if listContent and toolbar
        // are both absent only listContent is reported.
        missingId: {
            id = R.id.listContent;
            LinearLayout listContent = ViewBindings.findChildViewById(rootView, id);
            if (listContent == null) {
                break missingId;
            }
            id = R.id.locationPermissionExplanation;
            View locationPermissionExplanation = ViewBindings.findChildViewById(rootView, id);
            if (locationPermissionExplanation == null) {
                break missingId;
            }
            // The included layout is wrapped as soon as it is found, so the binding carries the
            // nested binding type rather than a raw View.
            LocationPermissionRequiredBinding binding_locationPermissionExplanation =
                    LocationPermissionRequiredBinding.bind(locationPermissionExplanation);
            id = R.id.locationServicesExplanation;
            View locationServicesExplanation = ViewBindings.findChildViewById(rootView, id);
            if (locationServicesExplanation == null) {
                break missingId;
            }
            LocationServicesRequiredBinding binding_locationServicesExplanation =
                    LocationServicesRequiredBinding.bind(locationServicesExplanation);
            id = R.id.speakerListContactSupportButton;
            Button speakerListContactSupportButton = ViewBindings.findChildViewById(rootView, id);
            if (speakerListContactSupportButton == null) {
                break missingId;
            }
            id = R.id.speakersList;
            RecyclerView speakersList = ViewBindings.findChildViewById(rootView, id);
            if (speakersList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            SimpleToolbarBinding binding_toolbar = SimpleToolbarBinding.bind(toolbar);
            id = R.id.troubleshootStarter;
            Button troubleshootStarter = ViewBindings.findChildViewById(rootView, id);
            if (troubleshootStarter == null) {
                break missingId;
            }
            // The cast throws ClassCastException if rootView is not a LinearLayout, so bind only
            // accepts the root of this layout.
            return new FragmentUserOnboardingBinding((LinearLayout) rootView, listContent,
                    binding_locationPermissionExplanation, binding_locationServicesExplanation,
                    speakerListContactSupportButton, speakersList, binding_toolbar,
                    troubleshootStarter);
        }
        // getResourceName turns the numeric id into a package:type/entry name, so a missing
        // toolbar gives a message ending in ":id/toolbar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
