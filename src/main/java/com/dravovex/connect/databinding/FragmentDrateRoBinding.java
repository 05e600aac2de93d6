/*
 * Binds an already inflated view tree whose LinearLayout root holds a nested connection-test
 * toolbar layout and a RecyclerView named testHistory. Only bind is offered, so the caller
 * supplies a view it inflated itself; bind checks both children and fails with a
 * NullPointerException naming the first missing id.
 */
package com.dravovex.connect.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentDrateRoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewConnectionTestToolbarBinding connectionTestToolbar;

    @NonNull
    public final RecyclerView testHistory;

    private FragmentDrateRoBinding(@NonNull LinearLayout rootView,
            @NonNull ViewConnectionTestToolbarBinding connectionTestToolbar, @NonNull RecyclerView testHistory) {
        this.rootView = rootView;
        this.connectionTestToolbar = connectionTestToolbar;
        this.testHistory = testHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDrateRoBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks past the return to the throw, leaving id set to
        // the view that was absent.
        missingId: {
            id = R.id.connectionTestToolbar;
            // Kept as a plain View at first; it is wrapped by
            // ViewConnectionTestToolbarBinding.bind only after testHistory has also been found.
            View connectionTestToolbar = ViewBindings.findChildViewById(rootView, id);
            if (connectionTestToolbar == null) {
                break missingId;
            }
            id = R.id.testHistory;
            RecyclerView testHistory = ViewBindings.findChildViewById(rootView, id);
            if (testHistory == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentDrateRoBinding((LinearLayout) rootView,
                    ViewConnectionTestToolbarBinding.bind(connectionTestToolbar), testHistory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
