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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WifiSetupBinding
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import kotlinx.coroutines.flow.filter

internal class ContextStartFragment() : BackHandlingFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; it is cleared there so the fragment
     * does not hold the destroyed view hierarchy.
     */
    internal var binding: WifiSetupBinding? = null

    private val lazyHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED, { ServiceStatusInitializer(this) })
    /**
     * Scoped to the parent fragment, so this screen shares the model with its parent and siblings;
     * requireParentFragment() throws if this fragment is not nested.
     */
    private val viewModel: ContextStartLambdas by lazy {
        ViewModelProvider(requireParentFragment())[ContextStartLambdas::class.java]
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.fragment_context_start, viewGroup, false)
        // Each lookup throws with the resource name of the missing id, so a layout lacking a view
        // fails here at inflation instead of later on use.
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
        // The layout root must be a ScrollView, otherwise this cast throws ClassCastException.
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
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val modelLambdas: ContextStartLambdas = viewModel
        val roles = modelLambdas.favoritesStateFlow.zipWithIndex()
        val status = modelLambdas.radioStateFlow.zipWithIndex()
        // Radio updates are dropped while the fragment is not added, so nothing is combined for a
        // detached fragment.
        val dataFlow = discoveryResult(roles, status.filter { isAdded }) { roleState, items -> roleState to items }

        val flowCollector = getServiceStatusInitializer(this)
        // Bound to viewLifecycleOwner rather than the fragment itself, so collection follows the
        // view's lifetime, which the nullable binding also tracks.
        launchIn(dataFlow, viewLifecycleOwner, flowCollector)
    }

    companion object {
        private const val ZERO = 0
    }
}
