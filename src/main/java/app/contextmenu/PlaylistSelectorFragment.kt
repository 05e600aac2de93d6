/*
 * Lists the playlists from a PlaylistSelectMenu argument and, on a tap, asks the parent context
 * menu fragment to add to the chosen playlist. The view binding is created in onCreateView, used
 * in onViewCreated and cleared in onDestroyView, so it is valid only between those calls.
 */
package app.contextmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.browser.Playlist
import app.browser.PlaylistSelectMenu
import app.ui.binding.PlaylistSelectorBinding
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import kotlinx.coroutines.launch

class PlaylistSelectorFragment : app.ui4.ThemedFragment() {
    /**
     * Non-null only while the view exists; the !! uses below rely on onViewCreated running after
     * onCreateView.
     */
    private var binding: PlaylistSelectorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_playlist_selector, container, false)
        val playlistsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.playlistsList)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.playlistsList)
            )
        val binding = PlaylistSelectorBinding(view as LinearLayout, playlistsList, 1)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The argument is read here, so a missing one crashes when the view is first built, not
        // when the fragment is created.
        val model = arguments?.getParcelable<PlaylistSelectMenu>("playlists_model")
            ?: throw IllegalStateException("Playlists should be resent")
        binding!!.playlistsList.layoutManager = LinearLayoutManager(context)
        binding!!.playlistsList.adapter = HeaderAdapter(model.playlists) { playlist: Playlist ->
            val parent = parentFragment as ContextMenuDialogFragment
            // The add runs in the parent's lifecycle scope, so it is tied to the parent fragment
            // rather than to this fragment's view. The parent must be a ContextMenuDialogFragment,
            // or the tap throws.
            parent.lifecycleScope.launch { parent.addToPlaylist(model, playlist) }
        }
    }
}
