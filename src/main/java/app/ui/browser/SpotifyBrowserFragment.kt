/*
 * Shows the Spotify panel in the media browser: toolbar titles and back navigation, a button whose
 * label depends on whether the Spotify app is installed, and toolbar menu entries streamed from
 * SpotifyViewModel. The binding is set in onCreateView and cleared in onDestroyView. Every method
 * here dereferences it with !!, so each one relies on running inside that span.
 */
package app.ui.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.app.browser.FragmentMenuEntry
import app.app.browser.MenuOnlyEntry
import app.common.EventBus
import com.dravovex.connect.databinding.SpotifyPanelBinding
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.dravovex.connect.utils.launchCollect

class SpotifyBrowserFragment : BrowserBaseFragment() {

    private var binding: SpotifyPanelBinding? = null

    private val viewModel: SpotifyViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SpotifyPanelBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The install check runs again on each resume, so the label follows an install or removal
        // made while the fragment was paused.
        if (requireContext().isPackageInstalled("com.spotify.music")) {
            binding!!.slotE.secondButton.setText(R.string.spotify_open_app)
        } else {
            binding!!.slotE.secondButton.setText(R.string.spotify_get_app)
        }
        // The layout request goes through EventBus and uses view?, so it does nothing if the view
        // is already gone when it runs.
        EventBus.post { view?.requestLayout() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = binding!!.slotH.secondView
        toolbar.title = arguments?.getString("parentTitle")
        binding!!.slotH.thirdView.title = context?.getString(R.string.media_browser_landing_spotify)
        binding!!.slotH.fourthView.setNavigationOnClickListener { browserScreen?.handleBackPressed() }

        if (requireContext().isPackageInstalled("com.spotify.music")) {
            binding!!.slotE.secondButton.setText(R.string.spotify_open_app)
        } else {
            binding!!.slotE.secondButton.setText(R.string.spotify_get_app)
        }

        binding!!.slotE.secondButton.setOnClickListener {
            // Both button labels share this handler, which only resets the browser content.
            browserScreen?.resetContent()
        }

        val menu = binding!!.slotH.fourthView.menu

        // Each emission adds its entries to the same menu. Only FragmentMenuEntry items are
        // counted, and that count sets the toolbar's end margin.
        launchCollect(viewModel.items, action = { entries ->
            var menuEntries = 0
            entries.forEach {
                when (it) {
                    is FragmentMenuEntry -> {
                        menuEntries++
                        it.addToMenu(
                            menu,
                            childFragmentManager
                        )
                    }
                    is MenuOnlyEntry -> {
                        it.applyTo(menu)
                    }
                }
            }
            val toolbar = binding!!.slotH.secondView
            toolbar.setToolbarEndMargin(menuEntries)
        })

    }
}
