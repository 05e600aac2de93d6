/*
 * Binds one media-browser row built on a ConstraintLayout. The row holds a context-menu button, a
 * directory image, an end section with a forward arrow, and title and subtitle texts. inflate
 * builds the row from view_item_media_browser_custom_radio and passes it to bind. bind checks six
 * IDs in a fixed order through nested ifs, and constructs the holder only in the innermost branch.
 * Any missing child makes bind fall through to a single throw that names the ID last assigned.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewItemMediaBrowserCustomRadioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton contextMenu;

    @NonNull
    public final ImageView directoryImage;

    @NonNull
    public final LinearLayout endSection;

    @NonNull
    public final ImageView forwardArrow;

    @NonNull
    public final TextView rowSubtitle;

    @NonNull
    public final TextView rowTitle;

    private ViewItemMediaBrowserCustomRadioBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton contextMenu, @NonNull ImageView directoryImage,
            @NonNull LinearLayout endSection, @NonNull ImageView forwardArrow,
            @NonNull TextView rowSubtitle, @NonNull TextView rowTitle) {
        this.rootView = rootView;
        this.contextMenu = contextMenu;
        this.directoryImage = directoryImage;
        this.endSection = endSection;
        this.forwardArrow = forwardArrow;
        this.rowSubtitle = rowSubtitle;
        this.rowTitle = rowTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemMediaBrowserCustomRadioBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the row comes back detached, and its root layout
        // params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemMediaBrowserCustomRadioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only to build layout params. The row is attached
        // explicitly below, so the view passed to bind is always the inflated root itself.
        View root = inflater.inflate(R.layout.view_item_media_browser_custom_radio, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true. Otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemMediaBrowserCustomRadioBinding bind(@NonNull View rootView) {
        // Each lookup first writes its ID into id, so a failure at any depth of the nesting leaves
        // id naming the child that was not found.
        int id = R.id.contextMenu;
        // A view found under this ID but of another type fails the generic cast here with
        // ClassCastException, before the null check.
        ImageButton contextMenu = ViewBindings.findChildViewById(rootView, id);
        if (contextMenu != null) {
            id = R.id.directoryImage;
            ImageView directoryImage = ViewBindings.findChildViewById(rootView, id);
            if (directoryImage != null) {
                id = R.id.endSection;
                LinearLayout endSection = ViewBindings.findChildViewById(rootView, id);
                if (endSection != null) {
                    id = R.id.forwardArrow;
                    ImageView forwardArrow = ViewBindings.findChildViewById(rootView, id);
                    if (forwardArrow != null) {
                        id = R.id.rowSubtitle;
                        TextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
                        if (rowSubtitle != null) {
                            id = R.id.rowTitle;
                            TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
                            if (rowTitle != null) {
                                // Reached only after all six lookups succeeded. The cast requires
                                // the root to be a ConstraintLayout.
                                return new ViewItemMediaBrowserCustomRadioBinding((ConstraintLayout) rootView,
                                        contextMenu, directoryImage, endSection, forwardArrow, rowSubtitle,
                                        rowTitle);
                            }
                        }
                    }
                }
            }
        }
        // Example: if contextMenu, directoryImage and endSection are found but forwardArrow is
        // not, control drops out of the third if. id is then R.id.forwardArrow, so the message
        // names forwardArrow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
