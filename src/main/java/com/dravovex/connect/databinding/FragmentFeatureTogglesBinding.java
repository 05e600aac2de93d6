/*
 * Binds the fragment_feature_toggles layout: a LinearLayout root holding a MaterialToolbar and a
 * ComposeView named features. inflate creates the tree from the layout resource, attaches it to
 * the parent when asked, then hands it to bind. bind finds both children by id and throws a
 * NullPointerException naming the first one absent.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentFeatureTogglesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This class only keeps the ComposeView reference and sets no composable content on it.
     */
    @NonNull
    public final ComposeView features;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentFeatureTogglesBinding(@NonNull LinearLayout rootView, @NonNull ComposeView features,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.features = features;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form is offered; pass null and false to get a detached view.
     */
    @NonNull
    public static FragmentFeatureTogglesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_feature_toggles, parent, false);
        // addView is called on parent, so parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeatureTogglesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.features;
            // The generic lookup casts to the declared type; a view with this id of another class
            // throws ClassCastException here.
            ComposeView features = ViewBindings.findChildViewById(rootView, id);
            if (features == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // rootView must be a LinearLayout for this cast to succeed.
            return new FragmentFeatureTogglesBinding((LinearLayout) rootView, features, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
