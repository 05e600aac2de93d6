/*
 * Binds the view_speed_test_item_history layout, whose LinearLayout root holds three required
 * TextViews. inflate creates the tree and passes the root to bind. bind looks up each TextView in
 * alphabetical id order and constructs the binding once all are found. If one is missing, bind
 * throws a NullPointerException naming it.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewSpeedTestItemHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * speakerName, testSpeed and testTime are exposed as TextViews, so callers set their text
     * directly through these references.
     */
    @NonNull
    public final TextView speakerName;

    @NonNull
    public final TextView testSpeed;

    @NonNull
    public final TextView testTime;

    private ViewSpeedTestItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView speakerName,
            @NonNull TextView testSpeed, @NonNull TextView testTime) {
        this.rootView = rootView;
        this.speakerName = speakerName;
        this.testSpeed = testSpeed;
        this.testTime = testTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSpeedTestItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; the root is added with addView when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_speed_test_item_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSpeedTestItemHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before every lookup, so when the block breaks it holds the id that was not
            // found.
            id = R.id.speakerName;
            TextView speakerName = ViewBindings.findChildViewById(rootView, id);
            if (speakerName == null) {
                break missingId;
            }
            id = R.id.testSpeed;
            TextView testSpeed = ViewBindings.findChildViewById(rootView, id);
            if (testSpeed == null) {
                break missingId;
            }
            id = R.id.testTime;
            TextView testTime = ViewBindings.findChildViewById(rootView, id);
            if (testTime == null) {
                break missingId;
            }
            // The LinearLayout cast of the root is the last step, after all three TextViews have
            // been found.
            return new ViewSpeedTestItemHistoryBinding((LinearLayout) rootView, speakerName, testSpeed, testTime);
        }
        // For example, if speakerName and testSpeed exist but testTime does not, id is
        // R.id.testTime and the exception message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
