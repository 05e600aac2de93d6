/*
 * Holds direct references to the views of a play-queue row under a ConstraintLayout root. Unlike
 * the other holders, it has no bind or inflate. Its constructor is public, so the caller finds
 * each view and passes all six in.
 */
package com.dravovex.connect.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewItemPlayQueueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView artist;

    @NonNull
    public final ImageView dragThumb;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final ImageView musicQuality;

    @NonNull
    public final ImageButton selectCheck;

    @NonNull
    public final TextView title;

    public ViewItemPlayQueueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView artist,
            @NonNull ImageView dragThumb, @NonNull ImageView itemImage, @NonNull ImageView musicQuality,
            @NonNull ImageButton selectCheck, @NonNull TextView title) {
        this.rootView = rootView;
        this.artist = artist;
        this.dragThumb = dragThumb;
        this.itemImage = itemImage;
        this.musicQuality = musicQuality;
        this.selectCheck = selectCheck;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root view passed to the constructor, which lets the row be used
        // wherever a ViewBinding is expected.
        return rootView;
    }
}
