/*
 * Binds the playback_time_info layout, a ConstraintLayout holding two time labels and a Material
 * Slider for the track position, to typed fields. Either inflate overload builds the tree and
 * passes it to bind. bind resolves end_time, start_time and trackSeekBar in that order and returns
 * a binding only when all three are found. Otherwise it throws NullPointerException naming the
 * first missing id.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.slider.Slider;

public final class PlaybackTimeInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up through R.id.end_time; resource names here are snake case while field names are
     * camel case.
     */
    @NonNull
    public final TextView endTime;

    @NonNull
    public final TextView startTime;

    /**
     * A Material Slider rather than a framework SeekBar, so listeners and value ranges follow the
     * Slider API.
     */
    @NonNull
    public final Slider trackSeekBar;

    private PlaybackTimeInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView endTime,
            @NonNull TextView startTime,
            @NonNull Slider trackSeekBar) {
        this.rootView = rootView;
        this.endTime = endTime;
        this.startTime = startTime;
        this.trackSeekBar = trackSeekBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaybackTimeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so root layout attributes are not applied and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaybackTimeInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false returns the layout root with
        // LayoutParams fitted to parent; attaching is done only by the addView below, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.playback_time_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaybackTimeInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // end_time is checked before start_time, so when both labels are missing the message names
        // end_time.
        missingId: {
            id = R.id.end_time;
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }
            id = R.id.start_time;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }
            id = R.id.trackSeekBar;
            Slider trackSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (trackSeekBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new PlaybackTimeInfoBinding((ConstraintLayout) rootView, endTime, startTime, trackSeekBar);
        }
        // A missing slider yields a message ending in ":id/trackSeekBar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
