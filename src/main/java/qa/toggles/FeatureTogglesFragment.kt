package qa.toggles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui4.ThemedFragment
import com.dravovex.connect.databinding.FragmentFeatureTogglesBinding
import composable.ComposableLambda
import app.collections.util.AppHelpers
import support.ContentLambda
import app.equalizer.ViewModelFactoryKt

/** QA screen that sets every [FeatureToggle] to OFF, ON or FORCED. */
class FeatureTogglesFragment : ThemedFragment() {
  /**
   * The view model is created on first access without synchronisation, so it must first be read
   * from one thread.
   */
  val viewModel: FeatureTogglesViewModel by
      lazy(LazyThreadSafetyMode.NONE, ViewModelFactoryKt(this, ValueSupplier(0, this), null, 26))
  private var binding: FragmentFeatureTogglesBinding by AppHelpers.bindUntilDestroy(this)

  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
    // binding must be assigned here, before onViewCreated reads the toolbar and the features view.
    binding = FragmentFeatureTogglesBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.setNavigationOnClickListener { navigateUp() }
    // The toggle list is Compose content hosted in the features view of the layout.
    binding.features.setContent(ComposableLambda(1703793226, ContentLambda(this, 22), true))
  }

  companion object
}
