/*
 * Binds the support_toolbar layout, whose root is a Material AppBarLayout, to two Toolbars and the
 * CollapsingToolbarLayout between them. The inflate overloads create the bar and pass it to bind.
 * bind resolves the children by id and throws a NullPointerException naming the first missing one.
 * getRoot hands back the AppBarLayout so the whole bar can be placed as one view.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class SupportToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Both Toolbar fields share a type and differ only by the id used in bind. Swapping
     * R.id.titleToolbar and R.id.toolbar there would still compile but would swap which view each
     * field holds.
     */
    @NonNull
    public final Toolbar titleToolbar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final Toolbar toolbar;

    private SupportToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar titleToolbar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.titleToolbar = titleToolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the AppBarLayout as the returned view; attaching, if asked, happens by hand
        // below.
        View root = inflater.inflate(R.layout.support_toolbar, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportToolbarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order titleToolbar, collapsingToolbar, toolbar, and each one sets id
        // first so the error below can name whichever view is missing.
        missingId: {
            id = R.id.titleToolbar;
            Toolbar titleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (titleToolbar == null) {
                break missingId;
            }

            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the root view to be an AppBarLayout, or it throws
            // ClassCastException.
            return new SupportToolbarBinding((AppBarLayout) rootView, titleToolbar, collapsingToolbar, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing collapsingToolbar the message ends in id/collapsingToolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
