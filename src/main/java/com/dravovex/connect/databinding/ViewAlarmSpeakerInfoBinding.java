/*
 * Wraps view_alarm_speaker_info as a binding that exposes only its LinearLayout root and
 * references no child views by id. Either inflate overload produces the root and passes it to
 * bind, which only checks for null and casts.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dravovex.connect.R;

public final class ViewAlarmSpeakerInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewAlarmSpeakerInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlarmSpeakerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlarmSpeakerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the LinearLayout as the returned view; attaching is done explicitly below.
        View root = inflater.inflate(R.layout.view_alarm_speaker_info, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAlarmSpeakerInfoBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is the only place a null root is rejected. The message
        // names the parameter rather than a resource id.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other type throws ClassCastException here.
        return new ViewAlarmSpeakerInfoBinding((LinearLayout) rootView);
    }
}
