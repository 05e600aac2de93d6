/*
 * Builds the about screen as a fixed list of settings rows: the app version, three browser links
 * and an in-app FAQ entry, split by section dividers and framed by top and bottom spacing.
 * onViewCreated binds the shared second-level preferences layout, wires toolbar back navigation
 * and the titles, attaches the adapter and hands it the list. onDestroyView undoes the attachment
 * and clears the adapter's click states.
 */
package app.lists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.EventBus
import app.media.Resource
import app.settings2.BottomSpacing
import app.settings2.BoundedListSectionItemsDivider
import app.settings2.SettingsAdapter
import app.settings2.SingleLineAndValueLineItem
import app.settings2.TopSpacing
import app.settings2.viewModelResolver
import app.ui.binding.PreferencesBinding
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.transition.MaterialSharedAxis
import kotlinx.coroutines.flow.flowOf
import java.util.UUID

class AboutSettingsFragment : BackHandlingFragment() {

    /**
     * Lazy without synchronization. It is first touched in onViewCreated, which runs on the main
     * thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        viewModelResolver<EmptyListItem>()
    }

    /**
     * Outlives each view. onViewCreated attaches it to the RecyclerView and onDestroyView detaches
     * it again.
     */
    @JvmField val adapter = SettingsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides along the X axis, forward on entry and backward when returning.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_second_level_preferences, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(PreferencesBinding.bindPreferenceScreen(view)) {
            (fifthView as Toolbar).setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            with(secondView as CollapsingToolbarLayout) {
                title = getString(R.string.screen_title_settings_about)
            }
            with(thirdView as Toolbar) {
                setTitle(getString(R.string.screen_title_settings))
            }
            with(fourthView as RecyclerView) {
                layoutManager = LinearLayoutManager(this@AboutSettingsFragment.context)
                adapter = this@AboutSettingsFragment.adapter
            }
        }

        val items = with(viewModel) {
            val context = requireContext()
            // Section dividers get their ids from a running char code, starting at '0'
            val nextId = CharCodeSupplier('0')
            // With '0' as the start, the four dividers get ids "48" to "51". The two spacing items
            // get random UUIDs, so their ids change each time the view is created.
            listOf(
                TopSpacing(UUID.randomUUID().toString(), R.dimen.setting_list_elevation),
                SingleLineAndValueLineItem(Resource(R.string.app_version), 1446847519, AppVersionTextSetter, null, false),
                BoundedListSectionItemsDivider(nextId()),
                SingleLineAndValueLineItem(Resource(R.string.kef_website_label), 0, null, {
                    context.trackedOpenBrowser("https://www.brand.example")
                }, false),
                BoundedListSectionItemsDivider(nextId()),
                SingleLineAndValueLineItem(Resource(R.string.product_registration), 0, null, {
                    context.trackedOpenBrowser("https://registration.brand.example/home.do")
                }, false),
                BoundedListSectionItemsDivider(nextId()),
                SingleLineAndValueLineItem(Resource(R.string.privacy_policy), 0, null, {
                    context.trackedOpenBrowser("https://apps.brand.example/privacy")
                }, false),
                BoundedListSectionItemsDivider(nextId()),
                SingleLineAndValueLineItem(Resource(R.string.faq), 0, null, {
                    context.openInApp(ResBackedFAQLinkHolder)
                }, false),
                BottomSpacing(UUID.randomUUID().toString(), R.dimen.setting_list_elevation)
            )
        }
        // The list never changes, so a one-element flow delivers it once to submitList.
        inflateSaveList(flowOf(items)) { adapter.submitList(it) }
    }

    override fun onDestroyView() {
        // The RecyclerView is found again by rebinding the view. Its adapter reference is dropped
        // before super.onDestroyView.
        view?.let { (PreferencesBinding.bindPreferenceScreen(it).fourthView as RecyclerView).adapter = null }
        super.onDestroyView()
        // Click states are cleared through a posted EventBus task and then again directly.
        EventBus.post { adapter.clearAllClickStates() }
        adapter.clearAllClickStates()
    }
}
