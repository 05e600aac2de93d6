/*
 * Binds the view_speed_test_item_header_history layout, whose root is itself a TextView with no
 * children to look up. inflate builds it and bind wraps it after a null check.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dravovex.connect.R;

public final class ViewSpeedTestItemHeaderHistoryBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * The only state is the root, which is the header's whole content.
     */
    private ViewSpeedTestItemHeaderHistoryBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSpeedTestItemHeaderHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_speed_test_item_header_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSpeedTestItemHeaderHistoryBinding bind(@NonNull View rootView) {
        // This explicit check makes a null argument fail with the message "rootView" instead of
        // passing null into the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other type than TextView throws ClassCastException here.
        return new ViewSpeedTestItemHeaderHistoryBinding((TextView) rootView);
    }
}
