/*
 * Wraps the micro_player_controls layout, a LinearLayout holding two ImageButtons, in a binding
 * with one field per button. Either inflate overload builds the tree and delegates to bind. bind
 * resolves favorite_mini and then miniPlayPause, and either returns a complete binding or throws
 * NullPointerException naming the first id it could not find.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class MicroPlayerControlsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton favoriteMini;

    @NonNull
    public final ImageButton miniPlayPause;

    private MicroPlayerControlsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton favoriteMini,
            @NonNull ImageButton miniPlayPause) {
        this.rootView = rootView;
        this.favoriteMini = favoriteMini;
        this.miniPlayPause = miniPlayPause;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MicroPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are dropped and the view is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MicroPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout root, not parent; adding
        // to parent is done separately and requires parent to be non-null.
        View root = inflater.inflate(R.layout.micro_player_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MicroPlayerControlsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this labeled block skips the return, so control reaches the throw below
        // with id still holding the lookup that failed.
        missingId: {
            id = R.id.favorite_mini;
            ImageButton favoriteMini = ViewBindings.findChildViewById(rootView, id);
            if (favoriteMini == null) {
                break missingId;
            }
            id = R.id.miniPlayPause;
            ImageButton miniPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayPause == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new MicroPlayerControlsBinding((LinearLayout) rootView, favoriteMini, miniPlayPause);
        }
        // A missing miniPlayPause, for example, yields a message ending in ":id/miniPlayPause".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
