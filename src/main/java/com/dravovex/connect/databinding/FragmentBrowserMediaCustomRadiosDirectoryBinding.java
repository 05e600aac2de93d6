/*
 * Holds typed references to the fragment_browser_media_custom_radios_directory layout: a
 * LinearLayout root, an included toolbar wrapped in its own binding, a RecyclerView and a
 * TextView. inflate builds the view tree and hands its root to bind. bind checks its three
 * children one after another and builds an instance only when all are present; otherwise it throws
 * a NullPointerException naming the first absent view.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentBrowserMediaCustomRadiosDirectoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewCustomRadiosToolbarBinding complexToolbar;

    @NonNull
    public final RecyclerView mediaRows;

    @NonNull
    public final TextView notPlayingHint;

    private FragmentBrowserMediaCustomRadiosDirectoryBinding(@NonNull LinearLayout rootView,
            @NonNull ViewCustomRadiosToolbarBinding complexToolbar, @NonNull RecyclerView mediaRows,
            @NonNull TextView notPlayingHint) {
        this.rootView = rootView;
        this.complexToolbar = complexToolbar;
        this.mediaRows = mediaRows;
        this.notPlayingHint = notPlayingHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrowserMediaCustomRadiosDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrowserMediaCustomRadiosDirectoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens by hand. When attachToParent
        // is true the parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_browser_media_custom_radios_directory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrowserMediaCustomRadiosDirectoryBinding bind(@NonNull View rootView) {
        // Nested if statements play the role the labeled block plays in the sibling bindings: any
        // failed check falls through to the throw below, with id still set to the ID that failed.
        // For example, a layout lacking mediaRows reports mediaRows, and notPlayingHint is never
        // looked up.
        int id = R.id.complexToolbar;
        View complexToolbar = ViewBindings.findChildViewById(rootView, id);
        if (complexToolbar != null) {
            // The toolbar binding is created before mediaRows is checked, so it runs even when
            // bind goes on to throw for a later view.
            ViewCustomRadiosToolbarBinding complexToolbarBinding = ViewCustomRadiosToolbarBinding.bind(complexToolbar);
            id = R.id.mediaRows;
            RecyclerView mediaRows = ViewBindings.findChildViewById(rootView, id);
            if (mediaRows != null) {
                id = R.id.notPlayingHint;
                TextView notPlayingHint = ViewBindings.findChildViewById(rootView, id);
                if (notPlayingHint != null) {
                    return new FragmentBrowserMediaCustomRadiosDirectoryBinding((LinearLayout) rootView,
                            complexToolbarBinding, mediaRows, notPlayingHint);
                }
            }
        }
        // This point is reached only when a lookup returned null, since every successful path
        // returns above; id therefore names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
