/*
 * Shows the start screen of a context menu for one media item: it builds a binding from the
 * inflated layout, then fills it once the shared view model has data. Every required view is
 * looked up by ID, and a missing one fails at once with a NullPointerException naming that
 * resource. The binding exists only between onCreateView and onDestroyView. onViewCreated waits
 * for the first non-null roles and shows their title, loads the item at the resolved path, hides
 * the progress bar and lists the menu entries through MediaContextMenuAdapter.
 */
package app.contextmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.ContextMenuAction
import app.browser.Screen
import app.compose2.getString
import app.ui.binding.ImageTextPairBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WifiSetupBinding
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.ContextItemResolver
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ContextStartFragment() : BackHandlingFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the coroutine reads it through safe
     * calls and stops when it is gone.
     */
    internal var binding: WifiSetupBinding? = null

    /**
     * Resolved lazily on first use. If this fragment is not a child of a
     * ContextMenuDialogFragment, requireParentFragment throws or the cast fails.
     */
    private val viewModel: ContextMenuActionHandler by lazy {
        (requireParentFragment() as ContextMenuDialogFragment).viewModel
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = layoutInflater.inflate(R.layout.fragment_context_start, viewGroup, false)
        val alternativeText = view.findViewById<LinearLayout>(R.id.additionalInfo)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.additionalInfo))
        val alternativeTextContent = view.findViewById<TextView>(R.id.additionalInfoMessage)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.additionalInfoMessage))
        val alternativeTextTitle = view.findViewById<TextView>(R.id.additionalInfoTitle)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.additionalInfoTitle))
        val actionContainer = view.findViewById<RecyclerView>(R.id.contextItems)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.contextItems))
        val artistField = view.findViewById<TextView>(R.id.itemArtist)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.itemArtist))
        val artworkField = view.findViewById<ImageView>(R.id.itemArtwork)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.itemArtwork))
        val titleField = view.findViewById<TextView>(R.id.itemTitle)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.itemTitle))
        val loadingBar = view.findViewById<ContentLoadingProgressBar>(R.id.messageLoading)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.messageLoading))
        val formatField = view.findViewById<TextView>(R.id.streamFormat)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.streamFormat))
        // The layout's root must be a ScrollView, or this cast throws ClassCastException.
        val rootComponent = view as ScrollView

        binding = WifiSetupBinding(rootComponent,
                                   alternativeText,
                                   alternativeTextContent,
                                   alternativeTextTitle,
                                   actionContainer,
                                   artistField,
                                   artworkField,
                                   titleField,
                                   loadingBar,
                                   formatField)

        return rootComponent
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so a fragment that outlives its view, for example on the back
        // stack, does not keep them.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val modelLambdas: ContextMenuActionHandler = viewModel
        // A screen opened from a menu entry reads its own path, the first screen the item's.
        val path = arguments?.getString("path") ?: modelLambdas.sourcePath
        // Bound to viewLifecycleOwner rather than the fragment itself, so loading follows the
        // view's lifetime, which the nullable binding also tracks.
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until roles emits a non-null value and uses only that first one, so later
            // changes are not shown. If no non-null value ever comes, the list is never filled.
            val roles = modelLambdas.roles.filterNotNull().first()
            binding?.passwordInput?.text = roles.title
            // Each safe cast collapses to a null menu when valueOrNull is null, the result is not
            // a Screen, or its content is not a ContextMenuAction.
            val menu = ((modelLambdas.loadItem(roles, path).valueOrNull as? Screen)?.screen?.content as? ContextMenuAction)?.contextMenu
            (binding?.progressBar as? ContentLoadingProgressBar)?.hide()
            val list = binding?.wifiNetworkTil as? RecyclerView ?: return@launch
            list.layoutManager = LinearLayoutManager(list.context)
            // A null menu becomes an empty list. The lambda runs on every bind, not on a click, so
            // each rebind resets the text and replaces the row's listener.
            list.adapter = MediaContextMenuAdapter(menu?.content.orEmpty()) { holder, item ->
                val row = holder.binding as ImageTextPairBinding
                row.secondaryText.text = item.title.getString(row.root.context)
                row.root.setOnClickListener {
                    // The parent fragment is looked up when the row is clicked, and the work is
                    // cancelled with the view's lifecycle.
                    viewLifecycleOwner.lifecycleScope.launch { ContextItemResolver(item, requireParentFragment() as ContextMenuDialogFragment) }
                }
            }
        }
    }

    companion object {
        private const val ZERO = 0
    }
}
