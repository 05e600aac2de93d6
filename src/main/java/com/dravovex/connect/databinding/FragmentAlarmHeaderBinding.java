/*
 * Holds typed references to the two required views of the fragment_alarm_header layout, whose root
 * is a LinearLayout; inflate produces the tree and hands it to bind, which looks up a
 * ConstraintLayout and then a TextView and builds the instance only if both exist.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentAlarmHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout alarmHeaderContent;

    @NonNull
    public final TextView alarmHeaderTitle;

    private FragmentAlarmHeaderBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout alarmHeaderContent, @NonNull TextView alarmHeaderTitle) {
        this.rootView = rootView;
        this.alarmHeaderContent = alarmHeaderContent;
        this.alarmHeaderTitle = alarmHeaderTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind casts;
        // attaching to parent is done just below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_alarm_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlarmHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.alarmHeaderContent;
            // A null here breaks out with id still set to alarmHeaderContent, so the error names
            // it and the title lookup never runs.
            ConstraintLayout alarmHeaderContent = ViewBindings.findChildViewById(rootView, id);
            if (alarmHeaderContent == null) {
                break missingId;
            }
            id = R.id.alarmHeaderTitle;
            TextView alarmHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (alarmHeaderTitle == null) {
                break missingId;
            }
            return new FragmentAlarmHeaderBinding((LinearLayout) rootView, alarmHeaderContent, alarmHeaderTitle);
        }
        // Turns the failing id into its full resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
