/*
 * Shows the QA toggle list. It inflates the layout binding, makes the toolbar's navigation pop the
 * back stack, and puts Compose content in the features view. That content collects the view
 * model's toggle flow into a lazy list of rows. Each row gets this fragment so its click handlers
 * can reach the view model, and every write reloads the flow, which recomposes the list.
 */
package qa.toggles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import app.ui4.ThemedFragment
import com.dravovex.connect.databinding.FragmentFeatureTogglesBinding
import app.collections.util.AppHelpers
import org.koin.androidx.viewmodel.ext.android.viewModel

/** QA screen that sets every [FeatureToggle] to OFF, ON or FORCED. */
class FeatureTogglesFragment : ThemedFragment() {
  val viewModel: FeatureTogglesViewModel by viewModel()
  private var binding: FragmentFeatureTogglesBinding by AppHelpers.bindUntilDestroy(this)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Assigned here because onViewCreated reads it afterwards.
    binding = FragmentFeatureTogglesBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
    binding.features.setContent {
      MaterialTheme {
        val features by viewModel.togglesFlow.collectAsState()
        val selected = ButtonDefaults.buttonColors()
        LazyColumn {
          // Rows are keyed by toggle, so they keep their identity when a reload replaces every
          // QAFeature. The same list is passed as both row source and divider bound, so only its
          // last row has no divider.
          itemsIndexed(features, key = FeatureKeySelector.INSTANCE) { index, _ ->
            FeatureRowContent(features, FORCED_BACKGROUND, features, this@FeatureTogglesFragment, selected, index)
          }
        }
      }
    }
  }

  companion object {
    /** Rows of FORCED features stand out in a light amber. */
    private val FORCED_BACKGROUND = Color(0x33FFA000)
  }
}
