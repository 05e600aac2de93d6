/*
 * Shows the general settings screen: a speaker header row, a profile row and a list of settings
 * rows. After the view is bound, three flows from the Koin-provided view model drive the screen.
 * The speaker header flow fills the header text, the list flow replaces the adapter's items, and
 * the profile flow shows or hides the profile row. Both click listeners and the adapter are
 * fields, so they outlive each view, and onDestroyView resets their click state.
 */
package app.settings2

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentSettingsGeneralBinding
import app.common.EventBus
import com.dravovex.connect.utils.clickListenerFor
import com.dravovex.connect.utils.launchCollect
import com.google.android.material.transition.MaterialSharedAxis
import app.ui4.BackHandlingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class GeneralSettingsFragment : BackHandlingFragment() {
    /**
     * Index 0 selects the action run when the current speaker header is clicked; the header gets
     * this listener in onViewCreated.
     */
    private val backClickListener =
        clickListenerFor(BrariViaAction(this, 0))

    /**
     * Index 1 selects the action for the user profile row.
     */
    private val profileClickListener =
        clickListenerFor(BrariViaAction(this, 1))

    internal val adapter = SettingsAdapter()

    private val viewModel: RemoteStorageSync by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaving moves forward along the X axis, and coming back runs the same axis in reverse.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_settings_general, container, false)

    /**
     * The fragment outlives its view, so stored click times and adapter click states are cleared
     * here; otherwise a new view would start with the old view's values.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.clearAllClickStates()
        profileClickListener.lastClickTime = 0L
        backClickListener.lastClickTime = 0L
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val binding = FragmentSettingsGeneralBinding.bind(view)
        val currentSpeaker = binding.currentSpeaker

        // The cast throws a ClassCastException if the toolbar's tertiary view is not a
        // CollapsingToolbarLayout.
        val toolbarCollapsing = binding.generalSettingsToolbar.tertiaryView as CollapsingToolbarLayout
        toolbarCollapsing.setTitle(getString(R.string.screen_title_settings))

        val settingsList = binding.speakerSettingsList
        settingsList.layoutManager = LinearLayoutManager(requireActivity())
        settingsList.adapter = adapter

        // The line limit comes from a resource so it can vary by configuration, and longer names
        // end in an ellipsis.
        currentSpeaker.primaryText.maxLines =
            requireContext().resources.getInteger(R.integer.max_speaker_name_general_display_lines)
        currentSpeaker.primaryText.ellipsize = TextUtils.TruncateAt.END
        currentSpeaker.iconView.setImageResource(R.drawable.ic_speakerlist_offline)

        // Each header value the flow emits is passed to BindTextCoroutine.run, which gets the
        // header binding and this fragment.
        launchCollect(
            viewModel.speakerHeader(),
            action = BindTextCoroutine(currentSpeaker, this)::run,
        )
        currentSpeaker.root.setOnClickListener(backClickListener)

        // If the parent fragment is not a DialogHost, the safe cast passes null, and each list the
        // flow emits replaces the adapter's items.
        launchCollect(
            viewModel.observeListData(parentFragment as? DialogHost),
            action = { adapter.setItems(it) },
        )

        // The profile row is visible only while the emitted Optional holds a value; an empty one
        // removes it from layout with GONE.
        launchCollect(
            viewModel.userProfileFlow(),
            action = { binding.userProfile.visibility = if (it.isPresent) View.VISIBLE else View.GONE },
        )

        binding.userProfile.setOnClickListener(profileClickListener)

        // The scroll reset goes through EventBus.postBehind instead of running inline here.
        EventBus.postBehind {
            binding.scroll.scrollTo(0, 0)
        }
    }
}
