/*
 * Holds typed references for the fragment_alarm_recurrence layout, rooted in a CoordinatorLayout:
 * a RecyclerView and a nested ViewCollapsingToolbarBinding. bind looks up the RecyclerView first,
 * then the toolbar view, and builds the instance only when both are present; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentAlarmRecurrenceBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView daysOfWeek;

    @NonNull
    public final ViewCollapsingToolbarBinding screenToolbar;

    private FragmentAlarmRecurrenceBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView daysOfWeek, @NonNull ViewCollapsingToolbarBinding screenToolbar) {
        this.rootView = rootView;
        this.daysOfWeek = daysOfWeek;
        this.screenToolbar = screenToolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlarmRecurrenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlarmRecurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alarm_recurrence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlarmRecurrenceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.daysOfWeek;
            RecyclerView daysOfWeek = ViewBindings.findChildViewById(rootView, id);
            if (daysOfWeek == null) {
                break missingId;
            }
            id = R.id.screenToolbar;
            // Trailing underscore because the name screenToolbar is taken by the nested binding
            // built from this view just below.
            View screenToolbar_ = ViewBindings.findChildViewById(rootView, id);
            if (screenToolbar_ == null) {
                break missingId;
            }
            // The toolbar's own views are reached through this nested binding, which is created
            // only after the null check passed.
            ViewCollapsingToolbarBinding screenToolbar = ViewCollapsingToolbarBinding.bind(screenToolbar_);
            // The cast requires a CoordinatorLayout root; another root class fails here with
            // ClassCastException even when both ids exist.
            return new FragmentAlarmRecurrenceBinding((CoordinatorLayout) rootView, daysOfWeek, screenToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
