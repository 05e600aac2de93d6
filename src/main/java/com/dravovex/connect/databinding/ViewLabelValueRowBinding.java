/*
 * Binds a label and value row: a LinearLayout with two text views. bind receives a view that is
 * already inflated, looks up currentValue and then label, and throws naming the first ID not
 * found. There is no inflate method, so the caller must supply the row.
 */
package com.dravovex.connect.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewLabelValueRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView currentValue;

    @NonNull
    public final TextView label;

    private ViewLabelValueRowBinding(@NonNull LinearLayout rootView, @NonNull TextView currentValue,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.currentValue = currentValue;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLabelValueRowBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return below and reaches the throw, with id still set to the lookup
        // that returned null.
        missingId: {
            id = R.id.currentValue;
            // A view under this ID that is not a TextView fails the generic cast here with
            // ClassCastException.
            TextView currentValue = ViewBindings.findChildViewById(rootView, id);
            if (currentValue == null) {
                break missingId;
            }
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout, even when both text views are
            // found.
            return new ViewLabelValueRowBinding((LinearLayout) rootView, currentValue, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
