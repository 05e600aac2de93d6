/*
 * Binds the fragment_multi_room_setup layout: a LinearLayout root holding a MaterialToolbar and a
 * RecyclerView named speakers. The inflate methods build the tree from the layout resource and
 * pass it to bind. bind finds both children by id inside a labeled block and either returns the
 * binding or throws a NullPointerException naming the first missing one.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentMultiRoomSetupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Only the RecyclerView reference is kept; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView speakers;

    private FragmentMultiRoomSetupBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView speakers) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.speakers = speakers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMultiRoomSetupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMultiRoomSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; the add below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_multi_room_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMultiRoomSetupBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks past the return, leaving id at the missing view's
        // id for the message below.
        missingId: {
            id = R.id.toolbar;
            // The lookup is scoped to this rootView, so only a toolbar inside this layout can
            // match R.id.toolbar; a view with that id that is not a MaterialToolbar throws
            // ClassCastException here.
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.speakers;
            RecyclerView speakers = ViewBindings.findChildViewById(rootView, id);
            if (speakers == null) {
                break missingId;
            }
            // rootView must be a LinearLayout for this cast to succeed.
            return new FragmentMultiRoomSetupBinding((LinearLayout) rootView, toolbar, speakers);
        }
        // The int id is turned into its resource name so the message names the view; e.g. a
        // missing RecyclerView reports the speakers id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
