/*
 * Binds an existing LinearLayout row to its primaryText and secondaryText TextViews. The class
 * offers only bind as a factory, so the caller must already hold the row view. bind resolves both
 * children by id and throws a NullPointerException naming the first missing one.
 */
package com.dravovex.connect.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewCardRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private ViewCardRowBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCardRowBinding bind(@NonNull View rootView) {
        int id;
        // primaryText is searched first. If both are missing, the message names only primaryText,
        // because the block exits before secondaryText is tried.
        missingId: {
            id = R.id.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.secondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }
            // The view passed to bind must be a LinearLayout, or the cast throws
            // ClassCastException.
            return new ViewCardRowBinding((LinearLayout) rootView, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing secondaryText gives a message ending in id/secondaryText.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
