/*
 * Binds view_alarm_item, a LinearLayout root, to eight children: an enable switch, two nested
 * LinearLayouts, two ImageViews and three TextViews. The inflate overloads hand the row to bind.
 * bind resolves every child by id in a fixed order and throws a NullPointerException for the first
 * one absent. As a result a binding is either complete or not created at all.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewAlarmItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view under R.id.alarmEnabled must be a SwitchCompat; the generic lookup result is cast
     * on assignment, so another widget type throws ClassCastException in bind.
     */
    @NonNull
    public final SwitchCompat alarmEnabled;

    /**
     * alertContent and container are nested LinearLayouts found under the root; neither is the
     * root itself, which is held separately in rootView.
     */
    @NonNull
    public final LinearLayout alertContent;

    @NonNull
    public final ImageView alertRemove;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView fireTime;

    @NonNull
    public final TextView playbackRole;

    @NonNull
    public final TextView recurrence;

    private ViewAlarmItemBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat alarmEnabled, @NonNull LinearLayout alertContent, @NonNull ImageView alertRemove, @NonNull ImageView arrow, @NonNull LinearLayout container, @NonNull TextView fireTime, @NonNull TextView playbackRole, @NonNull TextView recurrence) {
        this.rootView = rootView;
        this.alarmEnabled = alarmEnabled;
        this.alertContent = alertContent;
        this.alertRemove = alertRemove;
        this.arrow = arrow;
        this.container = container;
        this.fireTime = fireTime;
        this.playbackRole = playbackRole;
        this.recurrence = recurrence;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the row as the returned view so bind sees the item root, not the parent.
        View root = inflater.inflate(R.layout.view_alarm_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAlarmItemBinding bind(@NonNull View rootView) {
        int id;
        // Eight lookups share one id variable. Each assigns id before searching, so a break at any
        // step leaves the name of exactly that missing view for the message below.
        missingId: {
            id = R.id.alarmEnabled;
            SwitchCompat alarmEnabled = ViewBindings.findChildViewById(rootView, id);
            if (alarmEnabled == null) {
                break missingId;
            }
            id = R.id.alertContent;
            LinearLayout alertContent = ViewBindings.findChildViewById(rootView, id);
            if (alertContent == null) {
                break missingId;
            }
            id = R.id.alertRemove;
            ImageView alertRemove = ViewBindings.findChildViewById(rootView, id);
            if (alertRemove == null) {
                break missingId;
            }
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.fireTime;
            TextView fireTime = ViewBindings.findChildViewById(rootView, id);
            if (fireTime == null) {
                break missingId;
            }
            id = R.id.playbackRole;
            TextView playbackRole = ViewBindings.findChildViewById(rootView, id);
            if (playbackRole == null) {
                break missingId;
            }
            id = R.id.recurrence;
            TextView recurrence = ViewBindings.findChildViewById(rootView, id);
            if (recurrence == null) {
                break missingId;
            }
            // Arguments must follow the constructor's parameter order. Several share a type (two
            // LinearLayouts, two ImageViews, three TextViews), so a swap compiles but wires fields
            // to the wrong views.
            return new ViewAlarmItemBinding((LinearLayout) rootView, alarmEnabled, alertContent, alertRemove, arrow, container, fireTime, playbackRole, recurrence);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If, say, playbackRole is absent, every earlier lookup succeeded and the message ends in
        // id/playbackRole.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
