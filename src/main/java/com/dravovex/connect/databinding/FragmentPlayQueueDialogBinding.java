/*
 * Turns a play queue layout inflated elsewhere into a holder for its RecyclerView and
 * MaterialToolbar. bind is the only entry point: it looks up playQueueItems and then toolbar under
 * the root LinearLayout, and throws a NullPointerException naming the first id it cannot find.
 */
package com.dravovex.connect.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentPlayQueueDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView playQueueItems;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentPlayQueueDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView playQueueItems,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.playQueueItems = playQueueItems;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no inflate method here, so callers pass a root view they inflated themselves. It
     * must be a LinearLayout, or the cast in the return throws ClassCastException.
     */
    @NonNull
    public static FragmentPlayQueueDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.playQueueItems;
            RecyclerView playQueueItems = ViewBindings.findChildViewById(rootView, id);
            if (playQueueItems == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            return new FragmentPlayQueueDialogBinding((LinearLayout) rootView, playQueueItems, toolbar);
        }
        // Reached only through break missingId, with id holding the lookup that returned null; for
        // example it is R.id.toolbar when the list was found but the toolbar was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
