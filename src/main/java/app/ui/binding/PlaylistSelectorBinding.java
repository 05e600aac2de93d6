package app.ui.binding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The playlist selector's views: the root and the list of playlists to pick from.
 */
public final class PlaylistSelectorBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView playlistsList;

    // variant is accepted but not stored
    public PlaylistSelectorBinding(LinearLayout root, RecyclerView playlistsList, int variant) {
        this.root = root;
        this.playlistsList = playlistsList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
