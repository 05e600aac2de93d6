/*
 * Screen that lists past speed tests. `onCreateView` inflates the layout into an auto-cleared
 * binding. `onViewCreated` then sets the toolbar and builds the adapter. The adapter is wired to
 * the clear-then-leave callback and to a row selector from `speedTestListener`. From then until
 * destroy, each list emitted by the view model's `historyItemsFlow` replaces the adapter's items.
 */
package app.dratero

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentDrateRoBinding

import com.dravovex.connect.utils.autoCleared
import com.dravovex.connect.utils.bindUntilDestroy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.speedtest.speedTestListener
import app.ui4.BackHandlingFragment

internal class TestHistoryFragment : BackHandlingFragment() {
    /**
     * Auto-cleared so the binding is not kept past the view's lifetime, and it is only read
     * between `onCreateView` and view destruction.
     */
    private var binding: FragmentDrateRoBinding by autoCleared()

    /**
     * Resolved through Koin on first access and without locking. `HistoryActionCallback` also
     * reads it, for the `source` used to clear history.
     */
    internal val viewModel by lazy<ItemHolder>(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    override fun onResume() {
        super.onResume()

        // Asks the list to lay out again each time the screen returns to the foreground.
        binding.testHistory.requestLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDrateRoBinding.bind(
            inflater.inflate(
                R.layout.fragment_connection_test_history, container, false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.connectionTestToolbar) {
            collapsingToolbar.setTitle(getString(R.string.preference_connection_test_history_screen_title))
            toolbarTitle.setTitle(getString(R.string.settings_performance_preferences_title))
        }
        binding.connectionTestToolbar.toolbarButton.setNavigationOnClickListener { activity?.onBackPressed() }

        val adapter = TestHistoryAdapter(
            HistoryActionCallback(1, this),
            speedTestListener(
                this
            )
        )
        binding.testHistory.adapter = adapter
        // Each emission replaces the whole list, and the adapter's setter redraws it.
        bindUntilDestroy(viewModel.source.historyItemsFlow) { adapter.items = it }
    }

    companion object {
        val TAG: String = TestHistoryFragment::class.java.name
    }
}
