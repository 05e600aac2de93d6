/*
 * Binds the playback_controls layout, a ConstraintLayout holding seven ImageButtons for rating,
 * navigation, repeat, shuffle and play/pause, to one field per button. Either inflate overload
 * creates the tree and hands its root to bind. bind resolves the seven ids in a fixed order and
 * stops at the first one it cannot find, throwing NullPointerException with that id's resource
 * name. Only when every button is found does it construct the binding with the root cast to
 * ConstraintLayout. Fields are final, so callers get the same button references for the binding's
 * lifetime.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class PlaybackControlsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton dislike;

    @NonNull
    public final ImageButton lastSong;

    @NonNull
    public final ImageButton like;

    @NonNull
    public final ImageButton loop;

    @NonNull
    public final ImageButton nextSong;

    @NonNull
    public final ImageButton playPause;

    @NonNull
    public final ImageButton shuffle;

    private PlaybackControlsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton dislike,
            @NonNull ImageButton lastSong,
            @NonNull ImageButton like,
            @NonNull ImageButton loop,
            @NonNull ImageButton nextSong,
            @NonNull ImageButton playPause,
            @NonNull ImageButton shuffle) {
        this.rootView = rootView;
        this.dislike = dislike;
        this.lastSong = lastSong;
        this.like = like;
        this.loop = loop;
        this.nextSong = nextSong;
        this.playPause = playPause;
        this.shuffle = shuffle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are ignored and the view is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root instead of parent; the
        // optional addView attaches it afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.playback_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaybackControlsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Buttons are looked up in the order dislike, lastSong, like, loop, nextSong, playPause,
        // shuffle, and id is set before each lookup; if loop and shuffle were both missing, the
        // break after loop leaves id at R.id.loop, so only loop is named.
        missingId: {
            id = R.id.dislike;
            ImageButton dislike = ViewBindings.findChildViewById(rootView, id);
            if (dislike == null) {
                break missingId;
            }
            id = R.id.lastSong;
            ImageButton lastSong = ViewBindings.findChildViewById(rootView, id);
            if (lastSong == null) {
                break missingId;
            }
            id = R.id.like;
            ImageButton like = ViewBindings.findChildViewById(rootView, id);
            if (like == null) {
                break missingId;
            }
            id = R.id.loop;
            ImageButton loop = ViewBindings.findChildViewById(rootView, id);
            if (loop == null) {
                break missingId;
            }
            id = R.id.nextSong;
            ImageButton nextSong = ViewBindings.findChildViewById(rootView, id);
            if (nextSong == null) {
                break missingId;
            }
            id = R.id.playPause;
            ImageButton playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }
            id = R.id.shuffle;
            ImageButton shuffle = ViewBindings.findChildViewById(rootView, id);
            if (shuffle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout, so bind only
            // accepts this layout's root.
            return new PlaybackControlsBinding((ConstraintLayout) rootView, dislike, lastSong, like, loop, nextSong, playPause, shuffle);
        }
        // getResourceName renders the failing id as package:type/entry, so a missing shuffle
        // button produces a message ending in ":id/shuffle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
