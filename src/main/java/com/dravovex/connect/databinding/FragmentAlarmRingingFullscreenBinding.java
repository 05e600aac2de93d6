/*
 * Holds typed references to the views of the fragment_alarm_ringing_fullscreen layout: a
 * LinearLayout root, two buttons and an included toolbar wrapped in its own binding. Callers get
 * an instance from inflate, which builds the view tree from the layout and hands its root to bind,
 * or by calling bind on a root inflated elsewhere. The constructor is private and bind calls it
 * only after every lookup has found its view, so a returned instance never has a missing field.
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

public final class FragmentAlarmRingingFullscreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button alarmSnoozeButton;

    @NonNull
    public final ViewToolbarBinding ringingToolbar;

    @NonNull
    public final Button stopAlarm;

    private FragmentAlarmRingingFullscreenBinding(@NonNull LinearLayout rootView, @NonNull Button alarmSnoozeButton, @NonNull ViewToolbarBinding ringingToolbar, @NonNull Button stopAlarm) {
        this.rootView = rootView;
        this.alarmSnoozeButton = alarmSnoozeButton;
        this.ringingToolbar = ringingToolbar;
        this.stopAlarm = stopAlarm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlarmRingingFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlarmRingingFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that fit it. Attaching
        // is done by hand below, so when attachToParent is true the parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_alarm_ringing_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlarmRingingFullscreenBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so after a break it still holds the first ID that
        // was not found. For example, if alarmSnoozeButton exists but ringingToolbar does not, the
        // exception names ringingToolbar's resource.
        missingId: {
            id = R.id.alarmSnoozeButton;
            Button alarmSnoozeButton = ViewBindings.findChildViewById(rootView, id);
            if (alarmSnoozeButton == null) {
                break missingId;
            }
            id = R.id.ringingToolbar;
            View ringingToolbar_ = ViewBindings.findChildViewById(rootView, id);
            if (ringingToolbar_ == null) {
                break missingId;
            }
            ViewToolbarBinding ringingToolbar = ViewToolbarBinding.bind(ringingToolbar_);
            id = R.id.stopAlarm;
            Button stopAlarm = ViewBindings.findChildViewById(rootView, id);
            if (stopAlarm == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // a ClassCastException here, after all lookups have passed.
            return new FragmentAlarmRingingFullscreenBinding((LinearLayout) rootView, alarmSnoozeButton, ringingToolbar, stopAlarm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
