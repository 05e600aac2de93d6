/*
 * Hosts a stack of browse screens inside its child fragment manager and acts as the ApiService
 * that those screens call to navigate, show dialogs and deliver results. A navigation request
 * either maps a path to a known service section and pushes that section's root screen, or asks the
 * BrowserApi view model to browse and passes the response to dispatchBrowseResult, which calls
 * back into this fragment. The back-press callback stays enabled only while more than one child
 * entry is on the back stack. That flag is updated on resume, on pause, after each push and on
 * every back-stack change. Pops and pushes requested after state is saved are deferred until the
 * view lifecycle resumes.
 */
package app.browser2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.browser.AmazonMusicBrowser
import app.browser.CustomRadioSection
import app.customradio.ui.CustomRadiosFragment
import app.browser.DeezerBrowser
import app.browser.PodcastsLanding
import app.browser.QobuzLanding
import app.browser.RadioLanding
import app.browser.Section
import app.browser.SpotifyLanding
import app.browser.TidalLanding
import app.browser.UpnpSearchSection
import app.common.Toaster
import app.media.ParcelableResource
import app.media.Resource
import app.dorrorix.SpotifyApp
import app.result2.Ok
import app.ui.browser.SpotifyBrowserFragment
import app.ui4.BackHandlingFragment
import app.compose2.openMusicApp
import browse.ServiceRootFragment
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.ApiService
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import com.dravovex.connect.mediabrowser.ConfigurationStore
import com.dravovex.connect.mediabrowser.DirectoryRoute
import com.dravovex.connect.mediabrowser.InputFieldType
import com.dravovex.connect.mediabrowser.BrowserApi
import com.dravovex.connect.mediabrowser.dispatchBrowseResult
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.launch
import login2.LoginOrSignupWebViewFragment
import media.landing.MediaLandingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import playback.source.PlaybackSource

class BrowserFragment : BackHandlingFragment(), ApiService {
  /**
   * Defaults to true when the argument is absent, so a landing screen is pushed unless the caller
   * opts out.
   */
  private val useLanding by kotlin.lazy(NONE) {
    requireArguments().getBoolean("useLanding", true)
  }

  /**
   * This argument is required: a missing value throws when it is first read, which happens in
   * openPath for the Spotify and section screens.
   */
  private val parentTitle by kotlin.lazy(NONE) {
    requireArguments().getString("parentTitle")!!
  }

  /**
   * Falls back to AcceptAllFilter when no filter was passed, and is handed as the parameter to the
   * BrowserApi view model.
   */
  private val browseMode by kotlin.lazy(NONE) {
    requireArguments().getParcelable<ItemFilter>("browseModeKey") ?: AcceptAllFilter
  }

  /**
   * A single lazy instance is shared by the dispatcher registration and every isEnabled update in
   * this class.
   */
  private val backStackListener by kotlin.lazy(NONE) {
    BackPressHandler(childFragmentManager)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Registering with this fragment as lifecycle owner means the callback only receives back
    // presses while the fragment is at least started, and it is removed when the fragment is
    // destroyed.
    activity?.onBackPressedDispatcher?.addCallback(this, backStackListener)
    childFragmentManager.addOnBackStackChangedListener(backStackCallback)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View =
      inflater.inflate(R.layout.fragment_browser_content_holder, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // This runs only on first creation, because after recreation the child manager restores its
    // own back stack and a second landing screen would be stacked. The entry name is what
    // popToRoot pops back to.
    if (savedInstanceState == null && useLanding) {
      childFragmentManager.beginTransaction()
        .add(
          R.id.mediaContentRootHolder,
          MediaLandingFragment(),
          ApiPath.home.path
        )
        .addToBackStack("BrowserLandingFragment")
        .commit()
    }
  }

  override fun onResume() {
    super.onResume()
    // With only the landing entry the callback stays off, so back goes to the activity's other
    // handlers. For example, landing plus one service screen gives 2 entries and enables it.
    backStackListener.isEnabled = childFragmentManager.backStackEntryCount > 1
  }

  override fun onPause() {
    super.onPause()
    backStackListener.isEnabled = false
  }

  override fun showDialog(dialogFragment: DialogFragment, tag: String) {
    dialogFragment.show(childFragmentManager, tag)
  }

  override fun removeFragment(tag: String, backToBrowser: Boolean) {
    // Before state is saved the pop can be queued at once. After that, popBackStack would throw,
    // so the pop waits for the view's next resume.
    if (!childFragmentManager.isStateSaved) {
      // Queued now so it runs before any transaction committed after this call.
      childFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
      return
    }
    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
      childFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
  }

  override fun showFragment(
    fragment: BrowserBaseFragment,
    tag: String,
    resultCallback: ParcelableResource?
  ) {
    // With the state saved, the pop of an entry with this tag waits for resume, so the push waits too.
    if (childFragmentManager.isStateSaved && childFragmentManager.findFragmentByTag(tag) != null) {
      // Re-enters this method once resumed, where the state checks run again.
      viewLifecycleOwner.lifecycleScope.launchWhenResumed { showFragment(fragment, tag, resultCallback) }
      return
    }
    // A transient message screen on top is dropped before the next screen is pushed.
    val lastTag = childFragmentManager.fragments.lastOrNull()?.tag
    if (lastTag != null && lastTag.startsWith("message")) {
      // The pop runs synchronously, so the fragment list and back stack are already updated when
      // the tag lookup below runs.
      childFragmentManager.popBackStackImmediate()
    }

    // Reopening a tag pops its earlier entry and everything above it. The pop is queued ahead of
    // the add committed below, so it runs first.
    if (childFragmentManager.findFragmentByTag(tag) != null) {
      removeFragment(tag, false)
    }

    childFragmentManager.beginTransaction()
      .add(R.id.mediaContentRootHolder, fragment, tag)
      .addToBackStack(tag)
      .commitAllowingStateLoss()
    // The queued add has not run yet, so this count does not include it. backStackCallback sets
    // the flag again once the transaction executes.
    backStackListener.isEnabled = childFragmentManager.backStackEntryCount > 1
  }

  override fun handleBackPressed() {
    // Goes through the activity's dispatcher, which reaches backStackListener only while that
    // listener is enabled.
    activity?.onBackPressedDispatcher?.onBackPressed()
  }

  override fun removeFragment(tag: String) {
    val removeFragment = childFragmentManager.findFragmentByTag(tag)
    if (removeFragment != null) {
      // Removes the fragment without touching any back-stack entry.
      childFragmentManager.beginTransaction().remove(removeFragment).commitAllowingStateLoss()
    }

    // Without a landing screen an empty stack leaves nothing to show, so the back press is passed
    // outward.
    if (childFragmentManager.backStackEntryCount == 0 && !useLanding) {
      handleBackPressed()
    }
  }

  /**
   * Invoked on every child back-stack change, including user back presses and pops from
   * removeFragment, so the flag follows the stack size.
   */
  private val backStackCallback: () -> Unit = {
    backStackListener.isEnabled = childFragmentManager.backStackEntryCount > 1
  }

  /**
   * Koin builds this with browseMode as its parameter; the browse calls below suspend on it.
   */
  private val mediaBrowser: BrowserApi by viewModel {
    parametersOf(browseMode)
  }

  override fun canHandleService(service: Section): Boolean {
    return mediaBrowser.browserMode.accepts(service)
  }

  override fun showAuthentication(tag: String, url: String) {
    // The URL also serves as the back-stack tag, so opening the same URL again replaces the
    // earlier login screen.
    val ft = LoginOrSignupWebViewFragment().apply {
      arguments = bundleOf("url_to_authenticate" to url, "login_path" to tag)
    }
    showFragment(ft, url, null)
  }

  override fun browsePath(apiRoles: ApiRoles?, path: String) {
    openPath(path, apiRoles)
  }

  override fun browseRows(rowsRedirect: ApiPath, id: String) {
    // Launched in the view lifecycle scope, so the request is cancelled when the view is
    // destroyed. A null response ends the coroutine without dispatching anything.
    viewLifecycleOwner.lifecycleScope.launch {
      val response = mediaBrowser.browsePath(rowsRedirect.path)
        ?: return@launch

      dispatchBrowseResult(
        context = context,
        browseResult = response,
        browserCoordinator = this@BrowserFragment
      )
    }
  }

  override fun loadPath(path: String) {
    viewLifecycleOwner.lifecycleScope.launch {
      // Follows the same flow as browseRows, but calls browse with an ApiPath built from the raw
      // string.
      val response = mediaBrowser.browse(ApiPath(path))
        ?: return@launch

      dispatchBrowseResult(
        context = context,
        browseResult = response,
        browserCoordinator = this@BrowserFragment
      )
    }
  }

  override fun loadContent(mediaSource: PlaybackSource) {
    viewLifecycleOwner.lifecycleScope.launch {
      // The playback result is wrapped in Ok, so this path has no null check before dispatching.
      val response = Ok(mediaBrowser.startPlayback(mediaSource))
      dispatchBrowseResult(
        context = context,
        browseResult = response,
        browserCoordinator = this@BrowserFragment
      )
    }
  }

  override fun handleMessages(messages: List<ConfigurationStore>) {
    if (messages.isEmpty()) return
    // Messages are handled in list order. A DirectoryRoute opens its path with its own arguments,
    // a Close pops to the root, and any other kind is ignored.
    messages.forEach { message ->
      when (message) {
        is DirectoryRoute -> {
          openPath(message.path, arguments = message.arguments)
        }
        InputFieldType.Close -> {
          popToRoot()
        }
        else -> {}
      }
    }
  }

  override fun dismissTag(tag: String) {
    removeFragment(tag)
  }

  override fun showPlaybackError() {
    Toaster.showResToast(playbackNotifier, R.string.failed_to_start_playback)
  }

  override fun resetContent() {
    // Opens the Spotify app; nothing in this fragment's stack changes.
    openMusicApp(requireContext(), SpotifyApp.instance)
  }
  private val playbackNotifier: Toaster by inject()

  private fun openPath(path: String, apiRoles: ApiRoles? = null, arguments: Bundle? = null) {
    // Spotify gets its own browser fragment under a fixed tag, so opening it again replaces the
    // earlier one.
    if (path == SpotifyLanding.SPOTIFY.path) {
      val frag = SpotifyBrowserFragment().apply {
        this.arguments = bundleOf("parentTitle" to parentTitle)
      }

      showFragment(
        frag,
        "SpotifyBrowserFragment",
        Resource(R.string.media_browser_landing_spotify)
      )
    } else {
      // Known service paths map to their section; any other path leaves section null and is sent
      // to the BrowserApi through browseRoles.
      val section: Section? = when (path) {
        TidalLanding.TIDAL.path -> TidalLanding.TIDAL
        DeezerBrowser.deezer.path -> DeezerBrowser.deezer
        AmazonMusicBrowser.amazonMusic.path -> AmazonMusicBrowser.amazonMusic
        QobuzLanding.QOBUZ.path -> QobuzLanding.QOBUZ
        RadioLanding.RADIO.path -> RadioLanding.RADIO
        CustomRadioSection.path -> CustomRadioSection
        PodcastsLanding.PODCASTS.path -> PodcastsLanding.PODCASTS
        UpnpSearchSection.path -> UpnpSearchSection
        else -> null
      }

      // Custom radio stations are the user's own, kept by the app and the account, not rows of the speaker.
      if (section == CustomRadioSection) return showFragment(CustomRadiosFragment(), path, section.title)
      // Each section root is tagged with its path. The caller's arguments travel under
      // extra_values and may be null.
      if (section != null) {
        val frag = ServiceRootFragment()
        frag.arguments = Bundle().apply {
          putParcelable("EXTRA_ROOT_SERVICE", section)
          putString("EXTRA_PARENT_TITLE", parentTitle)
          putBundle("extra_values", arguments)
        }
        showFragment(frag, path, section.title)
      } else {
        viewLifecycleOwner.lifecycleScope.launch {
          val response = mediaBrowser.browseRoles(apiRoles, path)
            ?: return@launch

          dispatchBrowseResult(
            context = context,
            browseResult = response,
            browserCoordinator = this@BrowserFragment
          )
        }
      }
    }
  }

  private fun popToRoot() {
    childFragmentManager.run {
      // With a landing screen, flag 0 pops everything above the named landing entry and keeps that
      // entry. Otherwise each entry is popped synchronously, so 3 entries leave an empty stack.
      if (useLanding) popBackStack("BrowserLandingFragment", 0) else {
        repeat(backStackEntryCount) {
          popBackStackImmediate()
        }
      }
    }
  }

  override fun setFragmentResult(message: Bundle, requestKey: String) {
    // Calls the androidx extension with key and bundle in its order, which delivers the result
    // under requestKey through this fragment's parent manager.
    setFragmentResult(requestKey, message)
  }

  override fun showBottomSheet(dialog: DialogFragment, tag: String) {
    dialog.show(childFragmentManager, tag)
  }
}
