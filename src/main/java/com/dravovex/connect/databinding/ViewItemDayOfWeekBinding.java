/*
 * Binds one day-of-week row: a LinearLayout holding a check image and a day label. inflate builds
 * the row from view_item_day_of_week and hands it to bind. bind looks up dayCheck and then
 * dayText, and throws naming the first ID that is absent. When attaching, the caller must give a
 * non-null parent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewItemDayOfWeekBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView dayCheck;

    @NonNull
    public final TextView dayText;

    private ViewItemDayOfWeekBinding(@NonNull LinearLayout rootView, @NonNull ImageView dayCheck, @NonNull TextView dayText) {
        this.rootView = rootView;
        this.dayCheck = dayCheck;
        this.dayText = dayText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemDayOfWeekBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the row is returned unattached, and its root layout params are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemDayOfWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout params. Attaching
        // is done separately so that bind always receives the row's own root.
        View root = inflater.inflate(R.layout.view_item_day_of_week, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemDayOfWeekBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips the return. id then holds the ID whose lookup returned
        // null, which the throw below reports.
        missingId: {
            id = R.id.dayCheck;
            ImageView dayCheck = ViewBindings.findChildViewById(rootView, id);
            if (dayCheck == null) {
                break missingId;
            }
            id = R.id.dayText;
            TextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) {
                break missingId;
            }
            // The cast requires the row's root to be a LinearLayout. Otherwise it throws
            // ClassCastException even though both children exist.
            return new ViewItemDayOfWeekBinding((LinearLayout) rootView, dayCheck, dayText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
