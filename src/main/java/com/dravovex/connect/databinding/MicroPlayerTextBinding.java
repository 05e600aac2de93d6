/*
 * Binds the micro_player_text layout, a LinearLayout holding artist and track text views, to two
 * typed fields. Either inflate overload builds the tree and passes its root to bind. bind looks up
 * artistName_mini first and trackName_mini second, returning a full binding only when both exist.
 * Otherwise it throws NullPointerException with the resource name of the first id it could not
 * find.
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

public final class MicroPlayerTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Resolved from R.id.artistName_mini; the resource name mixes cases and an underscore, unlike
     * this field name.
     */
    @NonNull
    public final TextView artistNameMini;

    @NonNull
    public final TextView trackNameMini;

    private MicroPlayerTextBinding(@NonNull LinearLayout rootView,
            @NonNull TextView artistNameMini,
            @NonNull TextView trackNameMini) {
        this.rootView = rootView;
        this.artistNameMini = artistNameMini;
        this.trackNameMini = trackNameMini;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MicroPlayerTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, root layout attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MicroPlayerTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps the returned view as the layout root while
        // still resolving its LayoutParams against parent; parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.micro_player_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MicroPlayerTextBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup records its id first, so a break leaves id pointing at the first missing
        // view; if both views are absent, only artistName_mini is reported.
        missingId: {
            id = R.id.artistName_mini;
            TextView artistNameMini = ViewBindings.findChildViewById(rootView, id);
            if (artistNameMini == null) {
                break missingId;
            }
            id = R.id.trackName_mini;
            TextView trackNameMini = ViewBindings.findChildViewById(rootView, id);
            if (trackNameMini == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new MicroPlayerTextBinding((LinearLayout) rootView, artistNameMini, trackNameMini);
        }
        // For a missing track view the message ends in ":id/trackName_mini".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
