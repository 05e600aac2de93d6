/*
 * Holds typed references to the fragment_bluetooth_preferences layout: a LinearLayout root holding
 * a RecyclerView and a MaterialToolbar. inflate builds the view tree and passes its root to bind,
 * which finds both children and throws a NullPointerException naming the first one that is absent.
 * Unlike most of its sibling bindings, it offers only the three-argument inflate.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentBluetoothPreferencesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView preferencesList;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentBluetoothPreferencesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView preferencesList,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.preferencesList = preferencesList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument overload, so callers pass the parent and attach flag themselves.
     * The parent is used for layout params only, and it must be non-null when attachToParent is
     * true, because addView is called on it.
     */
    @NonNull
    public static FragmentBluetoothPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bluetooth_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBluetoothPreferencesBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block by break skips the constructor. id still holds the failed
        // lookup's ID: if preferencesList is found and toolbar is not, the message names toolbar.
        missingId: {
            id = R.id.preferencesList;
            RecyclerView preferencesList = ViewBindings.findChildViewById(rootView, id);
            if (preferencesList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; otherwise it throws a ClassCastException.
            return new FragmentBluetoothPreferencesBinding((LinearLayout) rootView, preferencesList, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
