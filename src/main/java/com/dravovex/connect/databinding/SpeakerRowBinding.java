/*
 * Binds the speaker_row layout, a LinearLayout row with an icon, a progress indicator, a status
 * line and a title, to typed fields. Either inflate overload creates the row and hands it to bind.
 * bind resolves icon, progress, status and title in that order and returns a binding only when all
 * four exist. Otherwise it throws NullPointerException with the resource name of the first id it
 * could not find.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class SpeakerRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * A framework ProgressBar; bind requires its presence even though nothing in this class shows
     * or hides it.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView title;

    private SpeakerRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull ProgressBar progress, @NonNull TextView status, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.progress = progress;
        this.status = status;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeakerRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root's layout attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeakerRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the row itself rather than parent; the
        // optional addView attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.speaker_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeakerRowBinding bind(@NonNull View rootView) {
        int id;
        // id holds the lookup in progress, so breaking out of this block on a null leaves the
        // missing id for the message; with status and title both absent, only status is reported.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast to LinearLayout throws ClassCastException for any other root type.
            return new SpeakerRowBinding((LinearLayout) rootView, icon, progress, status, title);
        }
        // For example, a row lacking its title view gives a message ending in ":id/title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
